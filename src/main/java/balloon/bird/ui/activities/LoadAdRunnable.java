package balloon.bird.ui.activities;

import com.google.android.gms.ads.b_2;

class LoadAdRunnable implements Runnable {
    final MainActivity activity;

    LoadAdRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the UI thread. A new request is built and passed only when interstitialAd.a()
        // returns false.
        if (!activity.interstitialAd.a()) {
            b_2 interstitialRequest = new com.google.android.gms.ads.d().a();
            activity.interstitialAd.a(interstitialRequest);
        }
    }
}
