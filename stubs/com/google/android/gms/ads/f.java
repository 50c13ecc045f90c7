// Stand-in for Google Play services' InterstitialAd (obfuscated f): loads and shows nothing, but keeps the
// loaded state, counts requests and shows, and tells its listener when a shown ad is closed or, with no
// network, that a load failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class f {
    private final Context context;
    private a_2 listener;
    private boolean loaded;
    private int requests;
    private int shows;

    public f(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        // the unit id only matters to a real ad server
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void a(b_2 request) {
        requests++;
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        if (!loaded && listener != null) {
            listener.a(2); // ERROR_CODE_NETWORK_ERROR
        }
    }

    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shows++;
        if (listener != null) {
            listener.a();
        }
    }

    public int getRequestCount() {
        return requests;
    }

    public int getShowCount() {
        return shows;
    }
}
