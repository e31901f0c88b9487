// Stands in for the media player library's playback parameters, holding ExoPlayer's.
package b.d.b.a;

import com.google.android.exoplayer2.PlaybackParameters;

public final class y {

    final PlaybackParameters parameters;

    public y(final float speed) {
        parameters = new PlaybackParameters(speed);
    }
}
