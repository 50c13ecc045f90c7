/*
 * Background thread that sleeps for a random delay from MathUtils.randomInt(500, 2000)
 * milliseconds and then posts ShowInterstitialRunnable to the UI thread, where the ad must be
 * shown. An interrupted sleep just shows the ad sooner.
 */
package balloon.bird.ui.activities;

import android.util.Log;

import balloon.bird.util.MathUtils;

class InterstitialThread extends Thread {
    final MainActivity activity;
    InterstitialThread(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int millis = MathUtils.randomInt(500, 2000);
            Log.i(activity.tag, "interstial time: " + millis);
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
        activity.runOnUiThread(new ShowInterstitialRunnable(this));
    }
}
