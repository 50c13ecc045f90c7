/*
 * Handles the shop's select button. A touch-down while the scene's selectButton is visible saves
 * the texture id of the hat on the currently visible shop item as the selected hat in GameData. It
 * then hands that hat to the scene's updateHatState so the buttons follow the new selection. Each
 * draw enables dithering after the base setup.
 */
package balloon.bird.ui.scenes;

import balloon.bird.model.GameData;
import balloon.bird.model.ItemSprite;
import balloon.bird.model.SpriteType;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Select button: while it shows, saves the hat on show as the selected one and updates the
 * buttons for it.
 */
class SelectButtonSprite extends ItemSprite {

  final LevelScene owner;
  /**
   * The shop item sprites that the scene's getVisibleItem searches to find the hat on show.
   */
  final ItemSprite[] sprites;

  SelectButtonSprite(LevelScene pLevelScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SpriteType pSpriteType, ItemSprite[] pSprites) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pSpriteType);
    this.owner = pLevelScene;
    this.sprites = pSprites;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

    // While the select button is hidden, false lets the touch reach other areas.
    if (owner.selectButton.isVisible()) {
      if (pTouchEvent.isActionDown()) {
        // The selected hat id is stored first, then the same found item is passed to updateHatState.
        GameData.getInstance(owner.mainActivity).setSelectedHat(owner.getVisibleItem(sprites).getHat().getTextureId());
        owner.updateHatState(owner.getVisibleItem(sprites).getHat());
      }

      // Every action while visible is claimed, including move and up, even though only the down
      // action does any work.
      return true;
    }

    return false;
  }

  @Override
  protected void preDraw(GLState pGLState, Camera pCamera) {
    super.preDraw(pGLState, pCamera);
    // Dithering is switched on for every frame this button draws, after the base draw setup.
    pGLState.enableDither();
  }
}
