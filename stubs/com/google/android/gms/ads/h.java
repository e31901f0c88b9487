// A plain stand-in for the ads SDK's initialiser. Ads are not rebuilt here: it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class h {

    private h() {
    }

    public static void a(final Context context, final String appId) {
    }
}
