/*
 * Runs on the UI thread after InterstitialThread's delay. It shows the loaded interstitial and, if
 * a game is in progress, pauses it so play does not go on behind the ad.
 */
package balloon.bird.ui.activities;

import balloon.bird.ui.scenes.GameScene;

class ShowInterstitialRunnable implements Runnable {
    final InterstitialThread thread;

    ShowInterstitialRunnable(InterstitialThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // Does nothing unless an ad is loaded.
        if (thread.activity.interstitialAd.isLoaded()) {
            thread.activity.interstitialAd.show();

            if (thread.activity.getCurrentScene() instanceof GameScene) {
                GameScene s = (GameScene) thread.activity.getCurrentScene();
                // A game that is already paused or over is left as it is.
                if (!s.isPaused() && !s.isGameOver()) {
                    s.setPaused(true);
                }
            }
        }
    }
}
