// Stands in for the media player library's track selector: ExoPlayer's DefaultTrackSelector.
package b.d.b.a.u0;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class c extends DefaultTrackSelector {

    public c(final a_2.a_3 trackSelectionFactory) {
        super(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
    }

    /** The current parameters. */
    public c_2 c() {
        return new c_2(getParameters());
    }

    /** Track selector parameters that can be kept in a saved state. */
    public static final class c_2 implements Parcelable {

        public static final Creator<c_2> CREATOR = new Creator<c_2>() {
            @Override
            public c_2 createFromParcel(final Parcel source) {
                return new c_2(Parameters.CREATOR.fromBundle(source.readBundle(c_2.class.getClassLoader())));
            }

            @Override
            public c_2[] newArray(final int size) {
                return new c_2[size];
            }
        };

        public final Parameters parameters;

        c_2(final Parameters parameters) {
            this.parameters = parameters;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeBundle(parameters.toBundle());
        }
    }

    /** Builds parameters. */
    public static final class d {

        public c_2 a() {
            return new c_2(new Parameters.Builder().build());
        }
    }
}
