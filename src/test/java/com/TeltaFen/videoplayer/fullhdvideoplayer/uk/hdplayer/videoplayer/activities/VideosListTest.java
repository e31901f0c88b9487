/*
 * Robolectric tests for VideosList. They register a provider under MediaStore's "media" authority
 * so the activity's video query returns fixed rows. They check that only the chosen folder's
 * videos are listed, that durations are formatted, and that a tap hands the filtered list and
 * index to the player. DurationFormatter's hour boundary is tested here too.
 */
package com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.videoplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.video.player.hd.full.media.main.util.DurationFormatter;
import app.video.player.hd.full.media.main.util.VideoPlaylistStore;

import com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideosListTest {

    /** MediaStore's videos, as the test makes them: DATA, TITLE and DURATION of each row. */
    public static class Media extends ContentProvider {
        /**
         * Two rows lie under /Movies and one under /DCIM. Their durations are 65000, 1000 and
         * 3725000 ms.
         */
        static final Object[][] ROWS = {
                {"/sdcard/Movies/a.mp4", "a", 65000L},
                {"/sdcard/DCIM/b.mp4", "b", 1000L},
                {"/sdcard/Movies/c.mp4", "c", 3725000L}};

        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection,
                            final String[] selectionArgs, final String sortOrder) {
            // The cursor has exactly the columns the caller projected. MatrixCursor's named add
            // ignores columns not in that projection, so extra values here are harmless.
            final MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < ROWS.length; i++) {
                // _id is the row's index among all three rows, and every size is 1.
                cursor.newRow().add("_id", i).add("_data", ROWS[i][0]).add("title", ROWS[i][1])
                        .add("_size", 1).add("duration", ROWS[i][2]);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded. The other operations are no-ops
            // because the activity only queries.
            return true;
        }

        @Override
        public String getType(final Uri uri) {
            return null;
        }

        @Override
        public Uri insert(final Uri uri, final ContentValues values) {
            return null;
        }

        @Override
        public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(final Uri uri, final ContentValues values, final String selection,
                          final String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void registerMedia() {
        final ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(Media.class).create(info);
    }

    private RecyclerView start(final Intent intent) {
        // setup runs the full lifecycle, so the RecyclerView is filled and laid out before rows
        // are read.
        final VideosList activity = Robolectric.buildActivity(VideosList.class, intent).setup().get();
        return activity.findViewById(R.id.videoRecycler);
    }

    private static String text(final RecyclerView list, final int row, final int id) {
        // Rows are read through laid-out child views, so row means visible position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsFolderVideosAndOpensTappedOne() {
        // Only a and c have /Movies in their paths, and b under /DCIM must be left out.
        final RecyclerView list = start(new Intent().putExtra("folder_path", "/Movies"));

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a", text(list, 0, R.id.video_title));
        // 65000 ms is 65 s, shown as "01:05". 3725000 ms is 3725 s, that is 1 h, 2 min and 5 s.
        assertEquals("01:05", text(list, 0, R.id.video_duration));
        assertEquals("c", text(list, 1, R.id.video_title));
        assertEquals("1:02:05", text(list, 1, R.id.video_duration));

        list.getChildAt(1).performClick();
        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The id is 1, c's index in the filtered list, and not its provider _id of 2.
        assertEquals(1, started.getIntExtra("video_id", -1));
        // The store holds the filtered two items, so index 1 there is c's file.
        assertEquals(2, VideoPlaylistStore.getInstance().getVideos().size());
        assertEquals("/sdcard/Movies/c.mp4", VideoPlaylistStore.getInstance().getVideos().get(1).getPath());
    }

    @Test
    public void withoutFolderPathTheListIsEmpty() {
        // Without a folder_path extra no row is listed.
        assertEquals(0, start(new Intent()).getAdapter().getItemCount());
    }

    @Test
    public void durationsUnderAndFromAnHour() {
        // 3599999 ms truncates to 3599 s, still under an hour, and one millisecond more switches
        // to the hour format.
        assertEquals("59:59", DurationFormatter.format(3599999));
        assertEquals("1:00:00", DurationFormatter.format(3600000));
    }
}
