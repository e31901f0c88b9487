// Stands in for the media player library's allocator, holding ExoPlayer's DefaultAllocator.
package b.d.b.a.v0;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public final class n {

    public final DefaultAllocator allocator;

    public n(final boolean trimOnReset, final int individualAllocationSize) {
        allocator = new DefaultAllocator(trimOnReset, individualAllocationSize);
    }
}
