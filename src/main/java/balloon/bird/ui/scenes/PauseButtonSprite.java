/*
 * A HUD button that sends each press to its GameScene's togglePause, so this one sprite both
 * pauses and resumes the game.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Pause button. Each ACTION_DOWN toggles the game's pause state.
 */
class PauseButtonSprite extends Sprite {

  /**
   * Final reference to the scene whose pause state this button drives.
   */
  final GameScene owner;

  PauseButtonSprite(GameScene pGameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    this.owner = pGameScene;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    // Only ACTION_DOWN toggles; if every action toggled, one tap's press and release would pause
    // and then unpause again.
    if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
      owner.togglePause();
    }
    // The touch is always consumed, even for moves and releases.
    return true;
  }
}
