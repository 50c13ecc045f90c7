/*
 * Puts the interstitial call in a Runnable; the activity is looked up through the sprite's scene
 * only when it runs, not when it is built.
 */
package balloon.bird.ui.scenes;

import com.appbrain.AppBrain;

/**
 * Shows the AppBrain offer, the one MainActivity shows on exit, from the UI thread.
 */
class MoreGamesRunnable implements Runnable {
    final MoreGamesSprite sprite;

    MoreGamesRunnable(MoreGamesSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void run() {
        AppBrain.getAds().showInterstitial(sprite.scene.activity);
    }
}
