// Stand-in for Google Analytics' HitBuilders.EventBuilder (obfuscated h): a(category), b(action), c(label), a(value).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class h {
    private final Map<String, String> hit = new HashMap<>(Map.of("type", "event"));

    public h a(String category) {
        hit.put("category", category);
        return this;
    }

    public h b(String action) {
        hit.put("action", action);
        return this;
    }

    public h c(String label) {
        hit.put("label", label);
        return this;
    }

    public h a(long value) {
        hit.put("value", Long.toString(value));
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
