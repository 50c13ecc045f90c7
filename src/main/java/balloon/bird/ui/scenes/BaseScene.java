/*
 * Base scene whose lifecycle hooks all do nothing, for subclasses to override. The activity stays
 * null when the no-argument constructor is used. By default, createScene returns a new empty
 * BaseScene, not this one.
 */
package balloon.bird.ui.scenes;

import android.view.KeyEvent;

import balloon.bird.ui.activities.MainActivity;

import org.andengine.entity.scene.Scene;

public class BaseScene extends Scene {

  private MainActivity activity;

  public BaseScene() {
    super();
  }

  public BaseScene(MainActivity activity) {
    super();
    this.activity = activity;
  }

  public MainActivity getActivity() {
    return activity;
  }

  public void onSceneUpdate(float secondsElapsed) {
  }

  public void onKeyDown(int keyCode, KeyEvent event) {
  }

  public Scene createScene() {
    return new BaseScene();
  }

  public void onLoadResources() {
  }

  public void onUnloadResources() {
  }

  public void onLoadScene() {
  }

  public void onShow() {
  }

  public void onHide() {
  }
}
