/*
 * Immutable value for one listed video. VideoAdapter shows its name and duration and sends its id
 * as "video_id", while the path names the file to play.
 */
package app.video.player.hd.full.media.main.model;

/**
 * One video of the list. The id is the item's index in the list it was read into.
 */
public class VideoItem {

    private final int id;
    private final String name;
    private final String path;
    /**
     * Display text, not milliseconds. The player tests pass "" here.
     */
    private final String duration;

    public VideoItem(final int id, final String name, final String path, final String duration) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }
}
