/*
 * Binds a list of VideoItem rows into a RecyclerView, one inflated video_item view per row showing
 * the item's name and its already formatted duration text. Rows carry no state of their own. On a
 * tap, the adapter's own list object becomes the process-wide playlist before VideoPlayerActivity
 * starts, so the id passed in the intent is read against the same list the user saw.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.video.player.hd.full.media.main.model.VideoItem;
import app.video.player.hd.full.media.main.util.VideoPlaylistStore;

import com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.R;
import com.TeltaFen.videoplayer.fullhdvideoplayer.uk.hdplayer.videoplayer.activities.VideoPlayerActivity;

import java.util.List;

/**
 * Shows each video's title and duration. A tap hands the whole list to VideoPlaylistStore and
 * opens the player at the item's id, which is its index in the list.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference and never copied. This same object is what a tap puts into
     * VideoPlaylistStore.
     */
    private final List<VideoItem> videos;

    public VideoAdapter(final Context context, final List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        // Attaching here would add it twice.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VideoItem videoItem = videos.get(position);
        holder.title.setText(videoItem.getName());
        holder.duration.setText(videoItem.getDuration());
        // The listener is set again on every bind because holders are recycled. Each listener
        // captures the videoItem of the position being bound now, not the one the holder showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The store is written only at tap time, so every tap replaces whatever list an
                // earlier screen put there.
                VideoPlaylistStore.getInstance().setVideos(videos);
                // The extra is getId(), not the adapter position. The two agree only while ids
                // equal list indexes, as VideoItem's comment requires.
                context.startActivity(new Intent(context, VideoPlayerActivity.class)
                        .putExtra("video_id", videoItem.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView duration;

        ViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.video_title);
            duration = itemView.findViewById(R.id.video_duration);
        }
    }
}
