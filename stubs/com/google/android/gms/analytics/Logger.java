// Stand-in for Google Analytics' Logger (the unnamed type f.g() returns): keeps its log level.
package com.google.android.gms.analytics;

public class Logger {
    private int level;

    public void a(int level) {
        this.level = level;
    }
}
