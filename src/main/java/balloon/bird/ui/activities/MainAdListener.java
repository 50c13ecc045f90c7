package balloon.bird.ui.activities;

import android.util.Log;

import java.util.Timer;

class MainAdListener extends com.google.android.gms.ads.a_2 {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Requests a new interstitial before running the base a().
     */
    @Override
    public void a() {
        activity.loadInterstitial();
        super.a();
    }

    @Override
    public void a(int errorCode) {

        Log.d(activity.tag, "Scheduling ad request");

        Timer timer = new Timer();
        // 7 min 30 s = 450,000 ms. Each call creates its own Timer thread.
        long delay = 1000 * 60 * 7 + 1000 * 30;

        timer.schedule(new AdReloadTask(this), delay);

        super.a(errorCode);
    }

}
