/*
 * Robolectric tests drive VideoPlayerActivity through its lifecycle with playlists of generated
 * silent WAV files placed in VideoPlaylistStore. They check the player, the control buttons, the
 * volume and brightness dialogs, picture-in-picture, and saved state. The test sits in the
 * activity's package so it can read package-level fields such as player, playerView and
 * playbackSpeedText. Player preparation finishes off the main thread, so tests that need a loaded
 * item call untilReady.
 */
package com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.videoplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.video.player.hd.full.media.main.model.VideoItem;
import app.video.player.hd.full.media.main.util.VideoPlaylistStore;

import com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** Writes a silent 8 kHz, 16-bit mono WAV of the given length. */
    private static String wav(final String name, final int millis) throws IOException {
        // 8000 samples a second of 2 bytes each is 16 bytes per millisecond. For example, 1000 ms
        // gives 16000 data bytes.
        final int dataSize = millis * 16;
        final ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The standard 44-byte little-endian header in order: RIFF size (36 plus data), fmt chunk
        // size 16, PCM format 1, one channel, 8000 Hz, 16000 bytes a second, block align 2, 16
        // bits, then the data size.
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
        // Each file is named by its index inside the Robolectric app's cache dir, so every item in
        // a playlist gets its own file.
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            // All-zero 16-bit samples are silence, and the length alone sets the duration the
            // player reports.
            out.write(new byte[dataSize]);
        }
        return file.getPath();
    }

    /**
     * Each item's id equals its index i, so videoId is both an id and a position. setup() runs
     * create, start and resume in one go.
     */
    private static ActivityController<VideoPlayerActivity> start(final int videoId,
                                                                final int... millis) throws IOException {
        final List<VideoItem> videos = new ArrayList<>();
        for (int i = 0; i < millis.length; i++) {
            videos.add(new VideoItem(i, "v" + i, wav("v" + i + ".wav", millis[i]), ""));
        }
        // The list goes into the store before the activity is built, because the intent carries
        // only the id and the playlist comes from the store.
        VideoPlaylistStore.getInstance().setVideos(videos);
        return Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("video_id", videoId)).setup();
    }

    private static void untilReady(final VideoPlayerActivity activity) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s. Each idle runs the main-looper
        // messages that carry the player's state changes from its playback thread.
        for (int i = 0; i < 500 && activity.player.getPlaybackState() != Player.STATE_READY; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // When the tries run out this reports the state actually reached instead of failing later
        // on a missing duration.
        assertEquals(Player.STATE_READY, activity.player.getPlaybackState());
    }

    private static void click(final VideoPlayerActivity activity, final int id) {
        activity.findViewById(id).performClick();
    }

    private static boolean shown(final VideoPlayerActivity activity, final int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void playsThePlaylistFromTheGivenItem() throws Exception {
        // Three items of 1000, 2000 and 3000 ms, opened at id 2.
        final VideoPlayerActivity activity = start(2, 1000, 2000, 3000).get();
        untilReady(activity);

        assertEquals(3, activity.player.getCurrentTimeline().getWindowCount());
        assertEquals(2, activity.player.getCurrentMediaItemIndex());
        // A duration of 3000 ms proves the id selected the third file and not just the third
        // window.
        assertEquals(3000, activity.player.getDuration());
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void emptyPlaylistOpens() throws Exception {
        // No lengths means an empty playlist with id 0 pointing at nothing. The activity must
        // still build its player.
        assertNotNull(start(0).get().player);
    }

    @Test
    public void speedLabelCyclesTheSpeed() throws Exception {
        final VideoPlayerActivity activity = start(0, 1000).get();
        // Starting from speed 1, each click steps to the next speed and wraps after 5.
        final float[] speeds = {2, 3, 4, 5, 1};
        for (final float speed : speeds) {
            // At speed 3 the symbol view is clicked instead, showing that both views drive the
            // same cycle.
            click(activity, speed == 3 ? R.id.tv_play_back_speed_symbol : R.id.tv_play_back_speed);
            assertEquals(speed, activity.player.getPlaybackParameters().speed, 0);
            // The label shows the speed as a whole number, so 2.0 appears as "2".
            assertEquals(String.valueOf((int) speed), activity.playbackSpeedText.getText());
        }
    }

    @Test
    public void controlButtons() throws Exception {
        final VideoPlayerActivity activity = start(0, 1000).get();
        // Each row holds the button shown before the click, the resize mode that click sets, and
        // the button that replaces it. The last row leads back to zoom, closing the loop of four.
        final int[][] cycle = {
                {R.id.image_button_zoom, AspectRatioFrameLayout.RESIZE_MODE_FILL, R.id.image_button_fit},
                {R.id.image_button_fit, AspectRatioFrameLayout.RESIZE_MODE_FIT, R.id.image_button_screen16},
                {R.id.image_button_screen16, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
                        R.id.image_button_screen18},
                {R.id.image_button_screen18, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
                        R.id.image_button_zoom}};
        for (final int[] step : cycle) {
            assertTrue(shown(activity, step[0]));
            click(activity, step[0]);
            assertEquals(step[1], activity.playerView.getResizeMode());
            assertFalse(shown(activity, step[0]));
            assertTrue(shown(activity, step[2]));
        }

        // Locking hides the whole root control layout and leaves only the unlock panel, and
        // unlocking reverses both.
        click(activity, R.id.image_button_lock);
        assertFalse(shown(activity, R.id.root));
        assertTrue(shown(activity, R.id.unlock_panel));
        click(activity, R.id.image_button_unlock);
        assertTrue(shown(activity, R.id.root));
        assertFalse(shown(activity, R.id.unlock_panel));

        // Each orientation button requests the opposite orientation and is swapped for the other
        // button.
        click(activity, R.id.image_button_portrait);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(shown(activity, R.id.image_button_landscape));
        click(activity, R.id.image_button_landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(shown(activity, R.id.image_button_portrait));
        assertFalse(shown(activity, R.id.image_button_landscape));

        click(activity, R.id.image_button_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemBackFinishes() throws Exception {
        final VideoPlayerActivity activity = start(0, 1000).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeAndBrightnessDialogs() throws Exception {
        final VideoPlayerActivity activity = start(0, 1000).get();
        final AudioManager audio = activity.getSystemService(AudioManager.class);
        // Volume is set to 3 before the dialog opens, so the slider's starting progress must read
        // the live stream volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);

        click(activity, R.id.image_button_volume);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar slider = dialog.findViewById(R.id.mvolume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.getMax());
        assertEquals(3, slider.getProgress());
        // Progress set from code, with no touch, must already change the stream volume.
        slider.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The label is the volume with a leading space.
        assertEquals(" 5", ((TextView) dialog.findViewById(R.id.textview)).getText());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        // Brightness 100 on the 0 to 255 scale becomes the slider's starting progress.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        click(activity, R.id.image_button_brightness);
        dialog = ShadowDialog.getLatestDialog();
        slider = dialog.findViewById(R.id.mBrightness_Seekbar);
        final TextView label = dialog.findViewById(R.id.textview);
        assertEquals(255, slider.getMax());
        assertEquals(100, slider.getProgress());
        slider.setProgress(128);
        // 128 × 100 / 255 ≈ 50.2, shown as "50 %". Progress 5 is shown from 20 instead: 20 × 100 /
        // 255 ≈ 7.8, which the label truncates to "7 %".
        assertEquals("50 %", label.getText());
        slider.setProgress(5);
        assertEquals("7 %", label.getText());
        // Robolectric's shadow exposes the registered listener so the end of a drag can be sent
        // directly. Only then is the setting written, and it is 20 rather than 5.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(20, Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS));
        // The window gets the same value as a 0 to 1 fraction: 20 / 255.
        assertEquals(20 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
    }

    @Test
    public void pictureInPicture() throws Exception {
        // Each case uses a fresh activity. Both the user-leaving hint and a plain pause must enter
        // picture-in-picture.
        assertTrue(start(0, 1000).userLeaving().get().isInPictureInPictureMode());
        assertTrue(start(0, 1000).pause().get().isInPictureInPictureMode());
        final VideoPlayerActivity activity = start(0, 1000).get();
        click(activity, R.id.image_button_pip);
        assertTrue(activity.isInPictureInPictureMode());

        // The callback is called directly to test the activity's reaction. The controls are hidden
        // in picture-in-picture and shown again after it.
        activity.onPictureInPictureModeChanged(true, new Configuration());
        assertFalse(shown(activity, R.id.control_layout));
        assertEquals("PiP Mode", ShadowToast.getTextOfLatestToast());
        activity.onPictureInPictureModeChanged(false, new Configuration());
        assertTrue(shown(activity, R.id.control_layout));
    }

    /**
     * Expected keys after seeking to item 1 at 500 ms with playback paused. The track selector
     * parameters are kept as a nested Bundle.
     */
    private static void assertSaved(final Bundle state) {
        assertEquals(1, state.getInt("window"));
        assertEquals(500, state.getLong("position"));
        assertFalse(state.getBoolean("auto_play"));
        assertNotNull(state.getBundle("track_selector_parameters"));
    }

    /**
     * Expected player after a restore: the same two-item playlist, item 1 at 500 ms, not playing.
     */
    private static void assertResumed(final VideoPlayerActivity activity) {
        assertEquals(2, activity.player.getCurrentTimeline().getWindowCount());
        assertEquals(1, activity.player.getCurrentMediaItemIndex());
        assertEquals(500, activity.player.getCurrentPosition());
        assertFalse(activity.player.getPlayWhenReady());
    }

    @Test
    public void savesAndRestoresStateAndReleasesOnStop() throws Exception {
        final ActivityController<VideoPlayerActivity> controller = start(0, 1000, 2000);
        final VideoPlayerActivity activity = controller.get();
        // The seek and pause happen before the save, so the Bundle must reflect them and not the
        // initial item 0.
        activity.player.seekTo(1, 500);
        activity.player.setPlayWhenReady(false);
        // One click sets speed 2, which must hold across the stop and restart below.
        click(activity, R.id.tv_play_back_speed);

        final Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertSaved(state);

        controller.pause().stop();
        // Stopping releases the player and clears the field, so the restart must build a new one.
        assertNull(activity.player);
        // Coming back gets a new player where the old one stopped, at the speed shown.
        controller.restart().start().resume();
        assertResumed(activity);
        assertEquals(2, activity.player.getPlaybackParameters().speed, 0);

        // As after the process was killed: the state comes back through a Parcel.
        final Parcel parcel = Parcel.obtain();
        // The parcel is rewound to position 0 before reading, otherwise readBundle would start
        // past the written data.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The same intent keeps video_id, and setup with the Bundle hands the saved state to the
        // new instance's lifecycle.
        final ActivityController<VideoPlayerActivity> recreated = Robolectric.buildActivity(
                VideoPlayerActivity.class, activity.getIntent())
                .setup(parcel.readBundle(getClass().getClassLoader()));
        // The store still holds the two-item list from start, so the recreated activity rebuilds
        // the same playlist before applying the saved position.
        assertResumed(recreated.get());
        recreated.pause().stop();
        final Bundle restored = new Bundle();
        recreated.saveInstanceState(restored);
        // Saving again after stop yields the same values, so a restored state survives a second
        // round trip.
        assertSaved(restored);
    }
}
