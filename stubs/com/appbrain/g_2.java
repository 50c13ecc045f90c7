// Stand-in for AppBrain's SDK entry point (obfuscated g_2): b(Context) initialises it for the application, a() is its offer.
package com.appbrain;

import android.content.Context;

public final class g_2 {
    private static Context context;
    private static Offer offer = new Offer();

    public static synchronized void b(Context context) {
        g_2.context = context.getApplicationContext();
        offer = new Offer();
    }

    public static synchronized Offer a() {
        return offer;
    }

    public static synchronized Context getContext() {
        return context;
    }
}
