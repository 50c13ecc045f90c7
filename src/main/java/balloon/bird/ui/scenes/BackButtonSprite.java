/*
 * Shop button that sends the player home through the owning LevelScene's activity. LevelScene
 * creates it as a BUTTON item, so createScene registers it as a touch area and attaches it to the
 * plate, scaled with the other children on 1280 textures.
 */
package balloon.bird.ui.scenes;

import balloon.bird.model.ItemSprite;
import balloon.bird.model.SpriteType;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button that opens the home screen when touched.
 */
class BackButtonSprite extends ItemSprite {

  final LevelScene owner;

  BackButtonSprite(LevelScene pLevelScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SpriteType pSpriteType) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pSpriteType);
    this.owner = pLevelScene;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

    if (pTouchEvent.isActionDown()) {
      // Navigation is left to the activity; this sprite keeps no state of its own, so repeated
      // taps each call openHome.
      owner.mainActivity.openHome();
    }

    // Every touch is consumed, but only ACTION_DOWN acts, so a single tap opens home once.
    return true;
  }

  @Override
  protected void preDraw(GLState pGLState, Camera pCamera) {
    super.preDraw(pGLState, pCamera);
    // Dithering is switched on for this sprite's draw only.
    pGLState.enableDither();
  }
}
