package balloon.bird.ui.scenes;

import balloon.bird.model.ItemSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shop entry that selects its ItemSprite in the scene when pressed.
 */
class ShopItemSprite extends Sprite {
    final LevelScene scene;
    final ItemSprite button;

    ShopItemSprite(final LevelScene scene, final float pX, final float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ItemSprite button) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
        this.button = button;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        if (event.isActionDown()) {
            scene.removeDetails(button);
        }
        // Returns true for every event so the touch stops here, even MOVE and UP.
        return true;
    }
}
