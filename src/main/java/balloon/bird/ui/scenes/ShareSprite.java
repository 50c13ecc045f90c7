/*
 * Share button for the game scene. It reacts only once the owning GameScene has set gameOver. A
 * touch-down then passes finalScore to the activity's shareOnFacebook.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Share button, active only after game over.
 */
class ShareSprite extends Sprite {

  final GameScene owner;

  ShareSprite(GameScene pGameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    this.owner = pGameScene;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    if (owner.gameOver == false) {
      // Before game over the touch is declined, so other touch areas under the button still
      // receive it.
      return false;
    } else {
      if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
        // Shares the final score on Facebook, only on ACTION_DOWN.
        owner.getActivity().shareOnFacebook(owner.finalScore);
      }
      // After game over all actions are claimed, so no further share call comes from the up event
      // of the same tap.
      return true;
    }
  }

}
