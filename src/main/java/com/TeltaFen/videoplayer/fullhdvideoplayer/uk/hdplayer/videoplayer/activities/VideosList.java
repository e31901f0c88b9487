/*
 * Shows the device's videos whose file path contains a folder path given in the "folder_path"
 * extra. onCreate creates an empty list and sets up a vertical RecyclerView. It then fills the
 * list with a MediaStore query inside onCreate and passes that same list to VideoAdapter. Each
 * item gets a running index that counts only the rows that matched, along with its title, its path
 * and its formatted duration.
 */
package com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.videoplayer.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.ui.adapter.VideoAdapter;
import app.video.player.hd.full.media.main.model.VideoItem;
import app.video.player.hd.full.media.main.util.DurationFormatter;

import com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.R;

import java.util.ArrayList;
import java.util.List;

public class VideosList extends AppCompatActivity {

    private List<VideoItem> videoList;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;

    /**
     * Queries every external video with no selection and filters the rows in Java with a substring
     * test. For example, "/Movies" matches both ".../0/Movies/a.mp4" and ".../Movies2/b.mp4". Any
     * exception is logged, and items added before it stay in the list.
     */
    private void loadVideos(final String folderPath) {
        Cursor cursor = null;
        try {
            final String[] projection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION};
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, null);
            if (cursor != null) {
                int count = 0;
                // An empty result skips the loop and leaves the list empty.
                if (cursor.moveToFirst()) {
                    // Column indexes are looked up once for the whole cursor. A missing column
                    // throws, and the catch below handles it.
                    final int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                    final int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    final int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

                    do {
                        final String name = cursor.getString(titleColumn);
                        final String videoPath = cursor.getString(pathColumn);
                        final long durationMs = cursor.getLong(durationColumn);
                        final String finalDuration = DurationFormatter.format(durationMs);

                        // Rows without a path are skipped. A null folder_path extra makes contains
                        // throw, and the catch below leaves the list empty.
                        if (videoPath != null && videoPath.contains(folderPath)) {
                            // Ids come from count, which goes up only on a match, so the ids run
                            // 0, 1, 2 and so on with no gaps even when rows are skipped.
                            final VideoItem videoItem = new VideoItem(count, name, videoPath, finalDuration);
                            videoList.add(videoItem);
                            count++;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list);

        final Intent intent = getIntent();
        final String folderPath = intent.getStringExtra("folder_path");

        videoList = new ArrayList<>();
        recyclerView = findViewById(R.id.videoRecycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadVideos(folderPath);

        // The adapter gets the same list that loadVideos filled, after loading has finished.
        adapter = new VideoAdapter(this, videoList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
