// A plain stand-in for the ads SDK's initialiser. Ads are not rebuilt here: it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Empty here. The real SDK starts ad initialisation with the given app id.
     */
    public static void initialize(final Context context, final String appId) {
    }
}
