/*
 * Plays the shared playlist of videos in a full-screen ExoPlayer view, starting at the item whose
 * index arrives in the "video_id" extra, and overlays controls for volume, brightness, speed,
 * screen lock, orientation, resize mode and picture-in-picture. onCreate finds the views, routes
 * their clicks to the one onClick handler, builds one progressive media source per playlist path
 * and prepares the player. The lifecycle methods share three fields of playback state: autoPlay,
 * resumeWindow and resumePosition. onStop saves them and releases the player, onRestart builds a
 * new player from them, and onSaveInstanceState writes them to the Bundle that onCreate reads
 * back. The text of the speed label is the only record of the chosen playback speed.
 */
package com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.videoplayer.activities;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.video.player.hd.full.media.main.model.VideoItem;
import app.video.player.hd.full.media.main.util.VideoPlaylistStore;

import com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.Objects;

/**
 * Handles clicks for its own buttons through onClick. setClickListeners dereferences the button
 * fields, so findViews must run before it, as onCreate does.
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener {
    private final Long mProgress = 0L;
    private final Boolean mAutoPlay = false;
    private final Boolean mSaveStates = true;
    private AudioManager audioManager;
    /**
     * Goes up by one with each speed step and is set to 0 when the speed wraps around. The speed
     * itself is read from the label text, not from this value.
     */
    int playbackSpeedIndex = 1;
    PlayerView playerView;
    Intent intent;
    /**
     * Read once, when the instance is created. enterPictureInPicture checks this copy, while the
     * other version checks read Build.VERSION.SDK_INT directly.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    RelativeLayout controlLayout;
    TextView playbackSpeedText;
    TextView playbackSpeedSymbolText;
    List<VideoItem> videos;
    LinearLayout unlockPanel;
    /**
     * Null from the end of onStop until onRestart assigns a new instance. savePlayerState and
     * onPause check for null for this reason.
     */
    SimpleExoPlayer player;
    private MediaSource mediaSource;
    RelativeLayout rootLayout;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private ImageButton pipButton;
    private ImageButton volumeButton;
    private ImageButton brightnessButton;
    private ImageButton backButton;
    private ImageButton lockButton;
    private ImageButton unlockButton;
    private ImageButton portraitButton;
    private ImageButton landscapeButton;
    private ImageButton zoomButton;
    private ImageButton fitButton;
    private ImageButton screen16Button;
    private ImageButton screen18Button;
    private ImageButton screen43Button;
    /**
     * autoPlay, resumeWindow and resumePosition hold the state that onRestart and
     * onSaveInstanceState use to go on playing after a stop or a recreation.
     */
    private boolean autoPlay;
    private int resumeWindow;
    private long resumePosition;
    private View decorView;
    /**
     * Stays 0 below KitKat, where hideSystemUi then passes 0 and so clears every flag instead of
     * hiding the bars.
     */
    private int systemUiFlags;

    // Builds a content Uri for a viewed file; the result is not used.
    private void handleIntent(Intent intent) {
        final String action = intent.getAction();
        final Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            final String fileName = data.getLastPathSegment();
            final Uri fileUri = Uri.parse("content://com.recipe_app/mp4/").buildUpon()
                    .appendPath(fileName).build();
        }
    }

    /**
     * Returns true only when the usage-stats app-op is allowed, or when the op is in its default
     * mode and the PACKAGE_USAGE_STATS permission is granted. A null context, a release below
     * Lollipop, a missing AppOpsManager and any Throwable all give false.
     */
    private boolean hasUsageStatsPermission(final Context context) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(
                        Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    return false;
                }
                final int mode = appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(),
                        context.getPackageName());
                // MODE_DEFAULT means the op has no explicit setting, so the answer falls back to
                // the ordinary permission check.
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    return (context.checkCallingOrSelfPermission(
                            android.Manifest.permission.PACKAGE_USAGE_STATS)
                            == PackageManager.PERMISSION_GRANTED);
                }
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (final Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Applies immersive-sticky full screen. It runs in onCreate, after each dialog's close image
     * is tapped and when picture-in-picture ends, so the bars are hidden again after those points.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // Keeps the decor view in a field. Only this method uses it.
        decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(systemUiFlags);
    }

    /**
     * resumeWindow -1 marks that no window has been recorded. The position is C.TIME_UNSET, the
     * same value onCreate passes to the player.
     */
    private void resetPlaybackState() {
        autoPlay = true;
        resumeWindow = -1;
        resumePosition = C.TIME_UNSET;
    }


    /**
     * Sizes the picture-in-picture window to the player view, so a 1920 by 1080 view asks for a
     * 16:9 window. Below Android O nothing happens. Only IllegalStateException is caught and
     * logged.
     */
    private void enterPictureInPicture() {
        if (sdkVersion >= Build.VERSION_CODES.O) {
            try {
                final Rational aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());
                final PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                pictureInPictureParamsBuilder.setAspectRatio(aspectRatio);

                enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
            } catch (final IllegalStateException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Runs when the user leaves the activity, for example with the home key. It enters
        // picture-in-picture with the same view-sized ratio unless the activity is already in that
        // mode. There is no try block here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isInPictureInPictureMode()) {
            final Rational aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());
            final PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            pictureInPictureParamsBuilder.setAspectRatio(aspectRatio);
            enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
        }
    }

    /**
     * Every listener is this activity, so all of these clicks arrive in onClick, which tells them
     * apart by view id.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        pipButton.setOnClickListener(this);
        portraitButton.setOnClickListener(this);
        landscapeButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        playbackSpeedText.setOnClickListener(this);
        playbackSpeedSymbolText.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        screen43Button.setOnClickListener(this);
        screen18Button.setOnClickListener(this);
        screen16Button.setOnClickListener(this);
        fitButton.setOnClickListener(this);
    }

    /**
     * Opens a dialog whose slider covers 0 to the music stream's maximum and starts at the current
     * volume. Each change of the slider sets the stream volume at once.
     */
    private void showVolumeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.volumeseebar);
        final SeekBar volumeSeekbar;
        final ImageView closeimage;
        final TextView textview;
        volumeSeekbar = dialog.findViewById(R.id.mvolume);
        closeimage = dialog.findViewById(R.id.close);
        textview = dialog.findViewById(R.id.textview);

        // Throws NullPointerException if the dialog has no window. Otherwise the default frame is
        // replaced by a transparent background.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        dialog.show();

        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                hideSystemUi();
            }
        });

        // The field is set again each time the dialog opens. The slider listener reads the field,
        // so it uses this instance.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxval = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekbar.setMax(maxval);
        volumeSeekbar.setProgress(curvolume);

        // The listener is attached after setProgress, so the first value shown is not written back
        // to the stream.
        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress,
                                          final boolean fromUser) {
                textview.setText(" " + progress);

                // Flags 0 changes the level without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });
        // These calls replace the earlier setCancelable(true). After this the back key and outside
        // taps do not close the dialog, and only the close image does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Records the current state of the player. When the player is null it does nothing and the
     * last saved values stay. A negative content position is stored as 0.
     */
    private void savePlayerState() {
        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            resumeWindow = player.getCurrentMediaItemIndex();
            resumePosition = Math.max(0, player.getContentPosition());
        }
    }

    /**
     * Keeps the previous parameters when there is no track selector.
     */
    private void saveTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }


    /**
     * Fills the control fields from the activity layout. The player view is looked up separately
     * in onCreate, after this runs.
     */
    public void findViews() {
        pipButton = findViewById(R.id.image_button_pip);
        volumeButton = findViewById(R.id.image_button_volume);
        brightnessButton = findViewById(R.id.image_button_brightness);
        backButton = findViewById(R.id.image_button_back);
        lockButton = findViewById(R.id.image_button_lock);
        unlockButton = findViewById(R.id.image_button_unlock);
        portraitButton = findViewById(R.id.image_button_portrait);
        landscapeButton = findViewById(R.id.image_button_landscape);
        rootLayout = findViewById(R.id.root);
        LinearLayout linearLayout = findViewById(R.id.linear_layout_play_pause);
        unlockPanel = findViewById(R.id.unlock_panel);
        SeekBar volumeSeekBar = findViewById(R.id.mvolumebar);
        controlLayout = findViewById(R.id.control_layout);
        playbackSpeedText = findViewById(R.id.tv_play_back_speed);
        playbackSpeedSymbolText = findViewById(R.id.tv_play_back_speed_symbol);
        zoomButton = findViewById(R.id.image_button_zoom);
        fitButton = findViewById(R.id.image_button_fit);
        screen16Button = findViewById(R.id.image_button_screen16);
        screen18Button = findViewById(R.id.image_button_screen18);
        screen43Button = findViewById(R.id.image_button_screen43);
    }

    /**
     * Opens a dialog whose slider spans 0 to 255 and starts at the stored system brightness. The
     * chosen level is applied when the drag ends.
     */
    public void showBrightnessDialog() {
        // A one-element array, so that the anonymous listeners can change the value and share it.
        final int[] brightness = new int[1];
        final int maxBrightness = 255;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.brightness_control_seekbar);
        final ImageView closeimage = dialog.findViewById(R.id.close);
        final SeekBar seekbar = dialog.findViewById(R.id.mBrightness_Seekbar);
        final ContentResolver contentResolver = getContentResolver();
        final Window window = this.getWindow();
        seekbar.setMax(maxBrightness);
        seekbar.setKeyProgressIncrement(1);

        final TextView textview = dialog.findViewById(R.id.textview);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                hideSystemUi();
            }
        });

        // Reads the stored level, then switches to manual mode so that level, not automatic
        // brightness, decides the screen level. If the read fails, brightness[0] stays 0 and the
        // slider starts at 0. Without the write-settings grant the switch is skipped.
        try {
            brightness[0] = android.provider.Settings.System.getInt(
                    contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (final Settings.SettingNotFoundException | SecurityException exception) {
            Log.e("Error", "Cannot access system brightness");
            exception.printStackTrace();
        }
        seekbar.setProgress(brightness[0]);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            // Writes only when the drag ends, both to the system setting (when granted) and to this
            // window. For example, 255 gives 1.0f and 20 gives about 0.078f.
            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                try {
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness[0]);
                } catch (final SecurityException securityException) {
                    securityException.printStackTrace();
                }
                final WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = brightness[0] / (float) maxBrightness;
                window.setAttributes(layoutParams);
            }

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Sets a floor of 20, so values from 0 to 20 all become 20. For example, progress
                // 10 stores 20 and the label shows 7 % (20/255*100 = 7.84, cut to 7), and progress
                // 128 shows 50 %.
                if (progress <= 20) {
                    brightness[0] = 20;
                } else {
                    brightness[0] = progress;
                }
                final float percentage = brightness[0] / (float) maxBrightness * 100;
                textview.setText((int) percentage + " %");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Routes each click by view id. Only the two speed labels go on to the speed block after the
     * switch.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.image_button_pip:
                enterPictureInPicture();
                break;
            case R.id.image_button_volume:
                showVolumeDialog();
                break;
            case R.id.image_button_brightness:
                showBrightnessDialog();
                break;
            case R.id.image_button_back:
                finish();
                break;
            // Lock hides the whole control root and leaves only the unlock panel visible. Unlock
            // reverses this.
            case R.id.image_button_lock:
                final ControlMode unlock = ControlMode.LOCK;
                rootLayout.setVisibility(View.GONE);
                unlockPanel.setVisibility(View.VISIBLE);
                playerView.getControllerHideOnTouch();
                break;
            case R.id.image_button_unlock:
                final ControlMode full = ControlMode.FULLCONTORLS;
                rootLayout.setVisibility(View.VISIBLE);
                unlockPanel.setVisibility(View.GONE);
                break;
            // Each orientation button asks for the other orientation and then swaps visibility
            // with its partner, so one of the two is shown at a time.
            case R.id.image_button_portrait:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                portraitButton.setVisibility(View.GONE);
                landscapeButton.setVisibility(View.VISIBLE);
                break;
            case R.id.image_button_landscape:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                portraitButton.setVisibility(View.VISIBLE);
                landscapeButton.setVisibility(View.GONE);
                break;
            // The four resize buttons form a cycle: FILL, then FIT, then FIXED_HEIGHT, then
            // FIXED_WIDTH, then FILL again. Each button hides itself and shows the button for the
            // next step, so the button on screen always applies the mode that comes next.
            case R.id.image_button_zoom:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                zoomButton.setVisibility(View.GONE);
                fitButton.setVisibility(View.VISIBLE);
                break;
            case R.id.image_button_fit:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                fitButton.setVisibility(View.GONE);
                screen16Button.setVisibility(View.VISIBLE);
                break;
            case R.id.image_button_screen16:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                screen16Button.setVisibility(View.GONE);
                screen18Button.setVisibility(View.VISIBLE);
                break;
            case R.id.image_button_screen18:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                screen18Button.setVisibility(View.GONE);
                zoomButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The label text is the only record of the current speed. It steps 1→2→3→4→5, and any
        // other text, including 5 or an unexpected initial text, goes back to "1" and passes null
        // instead of new PlaybackParameters.
        if (view.getId() == R.id.tv_play_back_speed
                || view.getId() == R.id.tv_play_back_speed_symbol) {
            if (playbackSpeedText.getText().equals("1")) {
                playbackSpeedIndex = playbackSpeedIndex + 1;
                player.setPlaybackParameters(new PlaybackParameters(2f));
                playbackSpeedText.setText("2");
            } else if (playbackSpeedText.getText().equals("2")) {
                playbackSpeedIndex = playbackSpeedIndex + 1;
                player.setPlaybackParameters(new PlaybackParameters(3f));
                playbackSpeedText.setText("3");
            } else if (playbackSpeedText.getText().equals("3")) {
                playbackSpeedIndex = playbackSpeedIndex + 1;
                player.setPlaybackParameters(new PlaybackParameters(4f));
                playbackSpeedText.setText("4");
            } else if (playbackSpeedText.getText().equals("4")) {
                playbackSpeedIndex = playbackSpeedIndex + 1;
                player.setPlaybackParameters(new PlaybackParameters(5f));
                playbackSpeedText.setText("5");
            } else {
                playbackSpeedIndex = 0;
                player.setPlaybackParameters(null);
                playbackSpeedText.setText("1");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        // Starts the ads SDK with the app id from the string resources before the player is set
        // up.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        hasUsageStatsPermission(this);
        // While this activity is in front, the hardware volume keys change the music stream, which
        // is the stream the volume dialog also controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        intent = getIntent();

        // Index into the playlist of the video to start with. It is 0 when the extra is absent.
        final int itemLocation = intent.getIntExtra("video_id", 0);
        videos = VideoPlaylistStore.getInstance().getVideos();
        findViews();
        setClickListeners();
        hideSystemUi();

        playerView = findViewById(R.id.playerview);

        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getPackageName()));

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // Builds one source per playlist entry, in the same order, so a window index in the player
        // equals the playlist index.
        MediaSource[] assets = new MediaSource[videos.size()];
        for (int i = 0; i < assets.length; i++) {
            String path = videos.get(i).getPath();
            assets[i] = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(path)));
        }

        // Exactly one asset is used as is. Any other count, including an empty playlist, is
        // concatenated.
        mediaSource = assets.length == 1 ? assets[0] : new ConcatenatingMediaSource(assets);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(
                DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
        DefaultAllocator allocator = new DefaultAllocator(true, 13107200);
        new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(15000,
                        DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                        DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();
        // Prepares the player and then seeks. C.TIME_UNSET starts the chosen window at its default
        // position, so "video_id" 3 starts the fourth video from its beginning.
        player.prepare(mediaSource);
        player.seekTo(itemLocation, C.TIME_UNSET);
        player.setPlayWhenReady(true);

        // Keys must match those written in onSaveInstanceState; a recreated activity goes on at
        // the saved window and position. A fresh start uses default parameters and
        // resetPlaybackState.
        if (savedInstanceState != null) {
            trackSelectorParameters = DefaultTrackSelector.Parameters.CREATOR.fromBundle(
                    savedInstanceState.getBundle("track_selector_parameters"));
            autoPlay = savedInstanceState.getBoolean("auto_play");
            resumeWindow = savedInstanceState.getInt("window");
            resumePosition = savedInstanceState.getLong("position");
            // A restored instance overrides the seek and play-when-ready set just above with the
            // saved window, position and autoPlay.
            player.seekTo(resumeWindow, resumePosition);
            player.setPlayWhenReady(autoPlay);
        } else {
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
            resetPlaybackState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Enters picture-in-picture only while the player is set to play and the activity is neither
     * finishing nor already in picture-in-picture, with default parameters and no aspect ratio set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.getPlayWhenReady()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !isFinishing() && !isInPictureInPictureMode()) {
            PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
        }
    }

    /**
     * Hides the controls while in picture-in-picture. On leaving that mode, it shows them again,
     * hides the bars and starts VideoPlayerActivity again. FLAG_ACTIVITY_NEW_TASK is needed
     * because the start comes from the application context, not from an activity. The new intent
     * carries no extras.
     */
    @Override
    public void onPictureInPictureModeChanged(final boolean isInPictureInPictureMode,
                                              final Configuration newConfig) {
        if (isInPictureInPictureMode) {
            controlLayout.setVisibility(View.GONE);
            Toast.makeText(this, "PiP Mode", Toast.LENGTH_SHORT).show();
        } else {

            controlLayout.setVisibility(View.VISIBLE);
            hideSystemUi();
            final Intent intent = new Intent(this, VideoPlayerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTrackSelectorParameters();
        savePlayerState();
        outState.putBundle("track_selector_parameters", trackSelectorParameters.toBundle());
        outState.putBoolean("auto_play", autoPlay);
        outState.putInt("window", resumeWindow);
        outState.putLong("position", resumePosition);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.prepare(mediaSource);
        player.seekTo(resumeWindow, resumePosition);
        player.setPlayWhenReady(autoPlay);
        // Rebuilds the speed from the label text, so "3" becomes 3.0f. Float.parseFloat throws if
        // the label does not hold a number.
        player.setPlaybackParameters(new PlaybackParameters(
                Float.parseFloat(playbackSpeedText.getText().toString())));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After release the field is null until onRestart makes a new player from the state
        // saved here. The null check guards repeated stops.
        if (player != null) {
            final long progress = player.getCurrentPosition();
            savePlayerState();
            player.stop();
            player.release();
            player = null;
        }
    }

    public enum ControlMode {LOCK, FULLCONTORLS}
}
