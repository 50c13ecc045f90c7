/*
 * Unpauses the GameScene on a press made while it is paused, then has the scene account for effect
 * time. When the scene is not paused, the button returns false and leaves the touch unhandled.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Resume button that reacts only while the game is paused.
 */
class ResumeSprite extends Sprite {

  final GameScene owner;

  ResumeSprite(GameScene pGameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    this.owner = pGameScene;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    if (owner.paused) {
      if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
        owner.setPaused(false);
        // Called after unpausing, only on ACTION_DOWN.
        owner.accumulateEffectTime();
      }
      // Any action while paused is consumed, including moves and releases that change nothing.
      return true;
    } else {
      return false;
    }
  }
}
