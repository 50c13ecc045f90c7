// Stand-in for Google Play services' GcmPubSub: one per application; records each (token, topic) subscription.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class GcmPubSub {
    public record Subscription(String token, String topic) {
    }

    private static final Map<Context, GcmPubSub> instances = new WeakHashMap<>();
    private final List<Subscription> subscriptions = Collections.synchronizedList(new ArrayList<>());

    public static synchronized GcmPubSub getInstance(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), c -> new GcmPubSub());
    }

    public void subscribe(String token, String topic, Bundle extras) {
        // Accepts any topic and never throws, while the library checks the topic name and may
        // throw IOException.
        subscriptions.add(new Subscription(token, topic));
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
