/*
 * Touches pass through unless the scene is paused. A press clears the current run's state on the
 * GameScene, then asks the scene to restart with true.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button, active only while paused, that restarts the run.
 */
class RestartSprite extends Sprite {

  final GameScene owner;

  /**
   * Final reference that every pause check and cleanup call in this button goes through.
   */
  RestartSprite(GameScene pGameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    this.owner = pGameScene;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    if (owner.paused) {
      if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
        // Effects, the goodie, the bird's visibility and its body are all cleared before
        // restartGame(true).
        owner.resetEffects();
        owner.endGoodie();
        owner.birdSprite.setVisible(false);
        owner.destroyPlayerBody();
        owner.restartGame(true);
      }
      // While paused, every action is consumed, so moves and releases are handled here too, though
      // only ACTION_DOWN does anything.
      return true;
    } else return false;
  }
}
