// Stand-in for Google Play services' InterstitialAd: loads and shows nothing, but keeps the
// loaded state, counts requests and shows, and tells its listener when a shown ad is closed or, with no
// network, that a load failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;
    private int requests;
    private int shows;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        // the unit id only matters to a real ad server
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This decides at once, before returning, while the SDK loads in the background and tells the
     * listener later.
     */
    public void loadAd(AdRequest request) {
        requests++;
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        if (!loaded && listener != null) {
            listener.onAdFailedToLoad(2); // ERROR_CODE_NETWORK_ERROR
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shows++;
        if (listener != null) {
            // This is called at once here, while the SDK calls it only when the user closes the
            // ad.
            listener.onAdClosed();
        }
    }

    public int getRequestCount() {
        return requests;
    }

    public int getShowCount() {
        return shows;
    }
}
