/*
 * Buy button on the shop plate: a touch opens the detail dialog for whichever hat item is visible
 * in the array it was given. LevelScene passes the same shopItems array the arrows use, so
 * getVisibleItem finds the hat currently on show.
 */
package balloon.bird.ui.scenes;

import balloon.bird.model.ItemSprite;
import balloon.bird.model.SpriteType;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Buy button: while it shows, opens the buy dialog for the hat on show.
 */
class BuyButtonSprite extends ItemSprite {

  final LevelScene owner;
  final ItemSprite[] sprites;

  BuyButtonSprite(LevelScene pLevelScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SpriteType pSpriteType, ItemSprite[] pSprites) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pSpriteType);
    this.owner = pLevelScene;
    this.sprites = pSprites;
  }

  @Override
  public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    // While the buy button is hidden, the touch is not consumed and passes through.
    if (owner.buyButton.isVisible()) {
      if (pTouchEvent.isActionDown()) {
        // owner.buyButton is this very sprite, so the check above reads its own visibility, which
        // updateHatState sets from price and ownership.
        owner.showItemDetails(owner.getVisibleItem(sprites));
      }

      return true;
    }

    return false;
  }
}
