/*
 * Process-wide holder of the last list a tapped row published. Any later reader gets it by index,
 * with no copying or locking.
 */
package app.video.player.hd.full.media.main.util;

import app.video.player.hd.full.media.main.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the shown list from VideosList to VideoPlayerActivity, one instance for the process.
 */
public final class VideoPlaylistStore {

    private static final VideoPlaylistStore INSTANCE = new VideoPlaylistStore();

    /**
     * Starts as an empty list, so a read before any set yields size 0 rather than null.
     */
    private List<VideoItem> videos = new ArrayList<>();

    private VideoPlaylistStore() {
    }

    public static VideoPlaylistStore getInstance() {
        return INSTANCE;
    }

    /** Empty until set, never null. */
    public List<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(final List<VideoItem> videos) {
        // Keeps the caller's list object itself, so later changes to that list are seen by
        // readers.
        this.videos = videos;
    }
}
