// Stands in for the media player library's data source factory, handing on to ExoPlayer's default one.
package b.d.b.a.v0;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class q implements DataSource.Factory {

    private final DefaultDataSourceFactory factory;

    public q(final Context context, final String userAgent) {
        factory = new DefaultDataSourceFactory(context, userAgent);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
