// Stands in for the media player library's concatenating source: ExoPlayer's ConcatenatingMediaSource.
package b.d.b.a.s0;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

public class p extends x {

    public p(final x... mediaSources) {
        super(new ConcatenatingMediaSource(mediaSources));
    }
}
