// Stands in for the media player library's adaptive track selection, of which only the factory is used.
package b.d.b.a.u0;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;

public final class a_2 {

    private a_2() {
    }

    public static class a_3 extends AdaptiveTrackSelection.Factory {
    }
}
