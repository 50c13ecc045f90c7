/*
 * One-shot timer callback that moves from the logo screen to the menu. It sets up looping
 * background music and plays it when settings allow, builds the menu scene, caches it, tracks it
 * and makes it the engine's scene. onPopulateScene registers it with a one-second delay.
 */
package balloon.bird.ui.activities;

import balloon.bird.model.Settings;
import balloon.bird.ui.scenes.MenuScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class HomeSceneTimerCallback implements ITimerCallback {

    final MainActivity activity;

    HomeSceneTimerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        // Removes the spent handler from the engine's update loop before doing the work.
        activity.getEngine().unregisterUpdateHandler(pTimerHandler);

        activity.music.setLooping(true);
        activity.music.setVolume(1f);

        if (Settings.getInstance(activity).isMusicEnabled()) {
            activity.music.play();
        }

        MenuScene scene = new MenuScene(activity);
        scene.onLoadResources();
        scene.createScene();
        // Cached under "HomeScene", the key openHome passes to loadScene; the two must match.
        activity.scenes.put("HomeScene", scene);

        activity.trackScreen("HomeScene");
        activity.getEngine().setScene(scene);

    }
}
