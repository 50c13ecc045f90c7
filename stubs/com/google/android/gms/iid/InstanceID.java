// Stand-in for Google Play services' InstanceID: one per application, with a random id its tokens are made from.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class InstanceID {
    private static final Map<Context, InstanceID> instances = new WeakHashMap<>();
    private final String id = UUID.randomUUID().toString();

    public static synchronized InstanceID getInstance(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), c -> new InstanceID());
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) {
        // The token is built locally and never fails, while the library fetches it over the
        // network.
        return id + ":" + scope + ":" + authorizedEntity;
    }
}
