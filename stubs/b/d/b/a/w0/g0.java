// Stands in for the media player library's utilities: ExoPlayer's Util.
package b.d.b.a.w0;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

public final class g0 {

    private g0() {
    }

    public static String a(final Context context, final String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
