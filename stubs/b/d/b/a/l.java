// Stands in for the media player library's player factory, handing on to ExoPlayer 2.19.1.
package b.d.b.a;

import android.content.Context;

public final class l {

    private l() {
    }

    public static j0 a(final Context context) {
        return new j0(context);
    }
}
