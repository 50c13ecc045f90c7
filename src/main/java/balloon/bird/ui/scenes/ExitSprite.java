/*
 * Exit control that acts only once GameScene's game is over, sending the player home and resetting
 * the owning scene through its fields.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ExitSprite extends Sprite {

  final GameScene owner;

  ExitSprite(GameScene pGameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    this.owner = pGameScene;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    // Returning false before game over leaves the touch unhandled, so other touch areas can
    // receive it.
    if (owner.gameOver == false) {
      return false;
    } else {
      if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
        // Only ACTION_DOWN does the reset. Move and up events during game over are still consumed
        // by the true below.
        owner.birdSprite.setPosition(owner.startX, owner.startY);
        owner.hud.detachChild(owner.gameOverPanel);

        owner.getActivity().openHome();

        if (owner.wornHatItem != null) {
          owner.wornHatItem.detachSelf();
        }
      }
      return true;
    }
  }
}
