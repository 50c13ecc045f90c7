// Stand-in for Google Play services' AdListener: told when a shown ad is closed or a load failed.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
