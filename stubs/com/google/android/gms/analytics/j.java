// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (obfuscated j).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class j {
    public Map<String, String> a() {
        return new HashMap<>(Map.of("type", "screenview"));
    }
}
