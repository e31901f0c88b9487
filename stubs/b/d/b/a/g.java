// Stands in for the media player library's load control: ExoPlayer's DefaultLoadControl.
package b.d.b.a;

import b.d.b.a.v0.n;

import com.google.android.exoplayer2.DefaultLoadControl;

public class g extends DefaultLoadControl {

    public g(final n allocator, final int minBufferMs, final int maxBufferMs,
             final int bufferForPlaybackMs, final int bufferForPlaybackAfterRebufferMs,
             final int targetBufferBytes, final boolean prioritizeTimeOverSizeThresholds) {
        super(allocator.allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs, targetBufferBytes, prioritizeTimeOverSizeThresholds,
                DEFAULT_BACK_BUFFER_DURATION_MS, DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME);
    }
}
