// Stand-in for Google Analytics' GoogleAnalytics (obfuscated f): one per application; makes trackers and keeps the opt-out.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class f {
    private static final Map<Context, f> instances = new WeakHashMap<>();
    private final Logger logger = new Logger();
    private boolean optOut;

    public static synchronized f a(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), c -> new f());
    }

    public l a(String trackingId) {
        return new l(this);
    }

    public void a(boolean dryRun) {
        // nothing is uploaded here, so a dry run changes nothing
    }

    public void a(int dispatchPeriodSeconds) {
        // nothing is uploaded here, so there is nothing to dispatch
    }

    public void b(boolean optOut) {
        this.optOut = optOut;
    }

    public boolean isOptOut() {
        return optOut;
    }

    public Logger g() {
        return logger;
    }
}
