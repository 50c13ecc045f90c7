/*
 * Timer callback that finishes a loadScene call on the engine's update thread. The first time a
 * name is requested it builds and caches the scene; otherwise it reuses the cached one. In both
 * cases it then tracks and shows the scene. Names map as HomeScene to MenuScene, GameScene to
 * GameScene and ShopScene to LevelScene.
 */
package balloon.bird.ui.activities;

import balloon.bird.ui.scenes.BaseScene;
import balloon.bird.ui.scenes.GameScene;
import balloon.bird.ui.scenes.LevelScene;
import balloon.bird.ui.scenes.MenuScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class SceneLoadCallback implements ITimerCallback {
    final MainActivity activity;
    final BaseScene scene;
    final String sceneName;

    SceneLoadCallback(MainActivity activity, BaseScene scene, String sceneName) {
        this.activity = activity;
        this.scene = scene;
        this.sceneName = sceneName;
    }

    @Override
    public void onTimePassed(final TimerHandler pTimerHandler) {
        activity.getEngine().unregisterUpdateHandler(pTimerHandler);
        if (scene == null) {
            BaseScene newScene = null;
            switch (sceneName) {
                case "HomeScene":
                    newScene = new MenuScene(activity);
                    break;
                case "GameScene":
                    newScene = new GameScene(activity);
                    break;
                case "ShopScene":
                    newScene = new LevelScene(activity);
                    break;
            }

            newScene.onLoadResources();
            newScene.createScene();
            activity.scenes.put(sceneName, newScene);
        } else {
            // A cached scene gets onHide and is set directly, and the lookup below then sets the
            // same scene again.
            scene.onHide();
            activity.getEngine().setScene(scene);
        }

        // Reads the scene back from the cache so both branches end the same way. The tracked
        // screen name is the class name, for example LevelScene for "ShopScene".
        BaseScene s = (BaseScene) activity.scenes.get(sceneName);
        activity.trackScreen(s.getClass().getSimpleName());
        activity.getEngine().setScene(s);

    }

}
