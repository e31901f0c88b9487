// Stands in for the media player library's media source type: an ExoPlayer source wrapping another.
package b.d.b.a.s0;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.WrappingMediaSource;

public abstract class x extends WrappingMediaSource {

    x(final MediaSource mediaSource) {
        super(mediaSource);
    }
}
