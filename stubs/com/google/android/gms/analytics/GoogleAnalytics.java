// Stand-in for Google Analytics' GoogleAnalytics: one per application; makes trackers and keeps the opt-out.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class GoogleAnalytics {
    private static final Map<Context, GoogleAnalytics> instances = new WeakHashMap<>();
    private final Logger logger = new Logger();
    private boolean optOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), c -> new GoogleAnalytics());
    }

    public Tracker newTracker(String trackingId) {
        // The tracking id is ignored here, and every tracker shares this instance's opt-out.
        return new Tracker(this);
    }

    public void setDryRun(boolean dryRun) {
        // nothing is uploaded here, so a dry run changes nothing
    }

    public void setLocalDispatchPeriod(int dispatchPeriodSeconds) {
        // nothing is uploaded here, so there is nothing to dispatch
    }

    public void setAppOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public boolean getAppOptOut() {
        return optOut;
    }

    public Logger getLogger() {
        return logger;
    }
}
