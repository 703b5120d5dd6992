// Stand-in for com.igaworks.ssp.AdPopcornSSP (IGAWorks AdPopcorn SSP ad SDK), which is not served
// by the Maven registry here. Plain stand-in written from the app's calls: it records that it was
// initialised and keeps the user properties, and never loads or shows an ad.
package com.igaworks.ssp;

import android.content.Context;

public final class AdPopcornSSP {
    private static boolean initialized;
    private static AdPopcornSSPUserProperties userProperties;

    private AdPopcornSSP() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized(Context context) {
        return initialized;
    }

    public static synchronized void setUserProperties(AdPopcornSSPUserProperties properties) {
        userProperties = properties;
    }
}
