// Stand-in for Google Analytics' Tracker (obfuscated l): keeps every hit it is sent (with the current screen
// name under "screen"), unless the app opted out.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class l {
    private final f analytics;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    l(f analytics) {
        this.analytics = analytics;
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        if (analytics.isOptOut()) {
            return;
        }
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) {
            sent.put("screen", screenName);
        }
        hits.add(sent);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
