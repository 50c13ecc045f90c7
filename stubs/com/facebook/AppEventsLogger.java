// Stand-in for the Facebook SDK's AppEventsLogger: no events are sent from here.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    /**
     * Does nothing here, while the SDK logs an activation.
     */
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
