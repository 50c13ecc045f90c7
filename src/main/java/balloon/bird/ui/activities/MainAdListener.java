/*
 * Ad callbacks for the interstitial. Closing an ad requests the next one at once, and a failed
 * load schedules a retry through AdReloadTask after a fixed delay.
 */
package balloon.bird.ui.activities;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import java.util.Timer;

class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Requests a new interstitial before running the base onAdClosed().
     */
    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        Log.d(activity.tag, "Scheduling ad request");

        Timer timer = new Timer();
        // 7.5 minutes: 7 * 60,000 + 30,000 = 450,000 ms.
        long delay = 1000 * 60 * 7 + 1000 * 30;

        timer.schedule(new AdReloadTask(this), delay);

        super.onAdFailedToLoad(errorCode);
    }

}
