/*
 * Handles touches and drawing for the shop's right arrow. A touch-down while the scene's
 * rightArrow is visible asks the owning LevelScene to scroll to the next entry of the shop item
 * and icon arrays passed in at construction. Every touch is claimed, shown or not. Each draw
 * enables dithering after the base draw setup.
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
 * Right arrow: steps the shop on to the next hat and its icon.
 */
class RightArrowSprite extends ItemSprite {
    final LevelScene scene;
    final ItemSprite[] shopItems;
    final ItemSprite[] icons;

    /**
     * The two arrays are stored as given, so scrollNext works on the same arrays the scene built
     * and not on copies made here.
     */
    RightArrowSprite(final LevelScene scene, final float pX, final float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SpriteType type, ItemSprite[] shopItems, ItemSprite[] icons) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, type);

        this.scene = scene;
        this.shopItems = shopItems;
        this.icons = icons;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        // Touches are ignored while rightArrow is hidden, but still consumed below.
        if (scene.rightArrow.isVisible()) {
            if (event.isActionDown()) {
                // Only the down action scrolls, so one tap moves exactly one step even though the
                // same gesture also delivers move and up events.
                scene.scrollNext(shopItems, icons);
            }
        }
        return true;
    }

    @Override
    protected void preDraw (GLState pGLState, Camera pCamera){
        super.preDraw(pGLState, pCamera);
        // Dithering is enabled after the base setup for this draw. Nothing here turns it off
        // again.
        pGLState.enableDither();
    }
}
