/*
 * Timer task that, when its delay expires on the Timer's own thread, logs under the activity's tag
 * and asks the activity to request a fresh interstitial ad.
 */
package balloon.bird.ui.activities;

import android.util.Log;

import java.util.TimerTask;

class AdReloadTask extends TimerTask {
    final MainAdListener listener;

    AdReloadTask(MainAdListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d(listener.activity.tag, "timer.schedule.run();");
        listener.activity.loadInterstitial();
    }
}
