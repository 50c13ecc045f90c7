/*
 * A retry button that lets touches pass while the scene's gameOver flag is false. Once the flag is
 * set, a press removes the game-over panel from the HUD and restarts the game without the cleanup
 * that RestartSprite does first.
 */
package balloon.bird.ui.scenes;

import android.util.Log;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Retry button, active only after game over.
 */
class PlayAgainSprite extends Sprite {

  final GameScene owner;


  PlayAgainSprite(GameScene pGameScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    this.owner = pGameScene;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    // Every touch is logged at error level, including those ignored before game over.
    Log.e(GameScene.TAG, "gameover: " + owner.gameOver + "; action: " + pTouchEvent.getAction() + "; ");
    // Returning false leaves the touch unhandled here, so this button does not consume it.
    if (owner.gameOver == false) {
      return false;
    } else {
      if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
        // The panel is detached before the restart so it does not stay on the HUD during the new
        // run.
        owner.hud.detachChild(owner.gameOverPanel);
        // Passes false, unlike the pause panel's AGAIN (RestartSprite), which passes true.
        owner.restartGame(false);
      }
      return true;
    }
  }
}
