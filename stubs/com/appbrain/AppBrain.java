// Stand-in for AppBrain's SDK entry point: init(Context) sets it up for the application, getAds() is its ad service.
package com.appbrain;

import android.content.Context;

public final class AppBrain {
    private static Context context;
    private static AdService ads = new AdService();

    public static synchronized void init(Context context) {
        // Only the context is stored here, and no SDK setup happens, unlike AppBrain's init.
        AppBrain.context = context.getApplicationContext();
        ads = new AdService();
    }

    public static synchronized AdService getAds() {
        return ads;
    }

    public static synchronized Context getContext() {
        return context;
    }
}
