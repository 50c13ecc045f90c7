// Stand-in for AppBrain's ad service (what AppBrain.getAds() returns): counts the interstitials it was asked to show.
package com.appbrain;

import android.content.Context;

public class AdService {
    private int shown;

    public synchronized void showInterstitial(Context context) {
        // Only counts here, while AppBrain shows an ad.
        shown++;
    }

    public synchronized int getShownCount() {
        return shown;
    }
}
