/*
 * Control on GameScene's pause panel that abandons the current run and returns to the home screen.
 * It responds only while the scene is paused, and otherwise returns false so the touch stays
 * unhandled.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ResetSprite extends Sprite {

  final GameScene owner;

  ResetSprite(GameScene pGameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    this.owner = pGameScene;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    if (owner.paused) {
      if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
        // On ACTION_DOWN the bird is moved to its start and hidden, and its physics body is
        // destroyed. Then the pause panel is removed and the scene unpaused before home opens. Any
        // worn hat is detached last.
        owner.birdSprite.setPosition(owner.startX, owner.startY);
        owner.birdSprite.setVisible(false);
        owner.destroyPlayerBody();
        owner.hud.detachChild(owner.pausePanel);
        owner.setPaused(false);
        // setPaused(false) has restarted the game's music, which must not play on over the menu.
        if (owner.backgroundMusic != null) {
          owner.backgroundMusic.pause();
        }

        owner.getActivity().openHome();

        if (owner.wornHatItem != null) {
          owner.wornHatItem.detachSelf();
        }
      }
      return true;
    } else return false;
  }
}
