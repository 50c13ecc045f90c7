/*
 * Left arrow on the shop plate: a down touch calls LevelScene.scrollPrevious with the item and
 * icon arrays it was given. LevelScene keeps this sprite in leftArrow and swaps its visibility
 * with leftArrowDisabled when the selection reaches the start of the list, and that visibility is
 * the one checked here.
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
 * Left arrow: steps the shop back to the previous hat and its icon.
 */
class LeftArrowSprite extends ItemSprite {
    final LevelScene scene;
    /**
     * The arrays built in createScene hold the sprites themselves, so visibility changes made
     * elsewhere are seen here.
     */
    final ItemSprite[] shopItems;
    final ItemSprite[] icons;

    LeftArrowSprite(final LevelScene scene, final float pX, final float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SpriteType type, ItemSprite[] shopItems, ItemSprite[] icons) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager, type);

        this.scene = scene;
        this.shopItems = shopItems;
        this.icons = icons;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        // Touches are ignored while leftArrow is hidden, but still consumed below.
        if (scene.leftArrow.isVisible()) {
            if (event.isActionDown()) {
                scene.scrollPrevious(shopItems, icons);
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
