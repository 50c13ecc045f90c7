package balloon.bird.ui.activities;

import com.google.android.gms.ads.AdRequest;

class LoadAdRunnable implements Runnable {
    final MainActivity activity;

    LoadAdRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the UI thread. A new request is built and passed only when no ad is loaded.
        if (!activity.interstitialAd.isLoaded()) {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            activity.interstitialAd.loadAd(interstitialRequest);
        }
    }
}
