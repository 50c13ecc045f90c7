// Stand-in for Google Analytics' Tracker: keeps every hit it is sent (with the current screen
// name under "screen"), unless the app opted out.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        if (analytics.getAppOptOut()) {
            return;
        }
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) {
            sent.put("screen", screenName);
        }
        // Hits are only kept in memory here, while the SDK queues them for upload.
        hits.add(sent);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
