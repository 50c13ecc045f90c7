// Stand-in for AndEngine's IGameInterface: the steps a game activity goes through, each handing on through a callback.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
    EngineOptions onCreateEngineOptions();

    void onCreateResources(OnCreateResourcesCallback callback);

    void onCreateScene(OnCreateSceneCallback callback);

    void onPopulateScene(Scene scene, OnPopulateSceneCallback callback);

    void onResumeGame();

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene scene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
