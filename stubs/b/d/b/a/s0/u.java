// Stands in for the media player library's progressive source: ExoPlayer's ProgressiveMediaSource.
package b.d.b.a.s0;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class u extends x {

    /** A handler and listener that are both given are added as the source's event listener. */
    public u(final Uri uri, final DataSource.Factory dataSourceFactory,
             final ExtractorsFactory extractorsFactory, final Handler handler,
             final MediaSourceEventListener listener) {
        super(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(uri)));
        if (handler != null && listener != null) {
            addEventListener(handler, listener);
        }
    }
}
