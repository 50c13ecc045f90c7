// Stand-in for Google Analytics' Logger (what GoogleAnalytics.getLogger() returns): keeps its log level.
package com.google.android.gms.analytics;

public class Logger {
    private int level;

    public void setLogLevel(int level) {
        this.level = level;
    }
}
