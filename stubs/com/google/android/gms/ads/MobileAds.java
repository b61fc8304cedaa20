// Stand-in for Google Mobile Ads' MobileAds: only remembers that the SDK was initialised.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
