package balloon.bird.ui.scenes;

import com.appbrain.g_2;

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
        g_2.a().b(sprite.scene.activity2);
    }
}
