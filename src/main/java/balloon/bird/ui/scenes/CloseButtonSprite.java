/*
 * Close button inside the hat detail dialog. showItemDetails creates a new one for each dialog
 * with that dialog's preview item, registers it as a touch area and attaches it to the panel. A
 * down touch hands the preview item to removeDetails, which detaches the dialog and unregisters
 * this button.
 */
package balloon.bird.ui.scenes;

import balloon.bird.model.ItemSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The buy dialog's close button: takes down the dialog showing previewItem.
 */
class CloseButtonSprite extends Sprite {
    final LevelScene scene;
    final ItemSprite previewItem;

    CloseButtonSprite(final LevelScene scene, final float pX, final float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ItemSprite previewItem) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
        this.previewItem = previewItem;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        if (event.isActionDown()) {
            scene.removeDetails(previewItem);
        }
        // Returns true for every event so the touch stops here, even MOVE and UP.
        return true;
    }
}
