// Stands in for the media player library's player: ExoPlayer 2.19.1's SimpleExoPlayer under the short names.
package b.d.b.a;

import android.content.Context;

import b.d.b.a.s0.x;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class j0 extends SimpleExoPlayer {

    j0(final Context context) {
        super(new SimpleExoPlayer.Builder(context));
    }

    /** Sets the media source and prepares it. */
    public void a(final x mediaSource) {
        setMediaSource(mediaSource);
        prepare();
    }

    public void a(final int windowIndex, final long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    public void a(final boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    /** Null sets the default parameters, speed 1. */
    public void a(final y playbackParameters) {
        setPlaybackParameters(playbackParameters == null
                ? PlaybackParameters.DEFAULT : playbackParameters.parameters);
    }

    public boolean V() {
        return getPlayWhenReady();
    }

    public int g0() {
        return getCurrentMediaItemIndex();
    }

    public long S() {
        return getContentPosition();
    }

    public long i0() {
        return getCurrentPosition();
    }

    public void b() {
        stop();
    }

    public void c() {
        release();
    }
}
