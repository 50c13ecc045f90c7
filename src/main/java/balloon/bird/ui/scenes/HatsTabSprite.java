/*
 * Hats tab on the shop plate, which LevelScene keeps in hatsTabButton and registers as a touch
 * area. updateZIndices gives the tabs z 9 down to 6, so the 10 set afterwards makes this tab the
 * topmost of the four. It stays on top until the next updateZIndices call, such as the one in
 * onHide.
 */
package balloon.bird.ui.scenes;

import balloon.bird.model.ItemSprite;
import balloon.bird.model.SpriteType;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * On ACTION_DOWN it prepares the level for a touch and raises hatsTabButton to z-index 10,
 * re-sorting plateSprite so the change takes effect. It consumes every touch, whatever the action.
 */
class HatsTabSprite extends ItemSprite {
    final LevelScene scene;

    HatsTabSprite(LevelScene levelScene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager, SpriteType spriteType){
        super(x, y, textureRegion, vertexBufferObjectManager,spriteType);
        scene = levelScene;
    }

    @Override
    public boolean onAreaTouched( final TouchEvent sceneTouchEvent,  final float touchAreaLocalX,  final float touchAreaLocalY) {
        if (sceneTouchEvent.isActionDown()) {
            scene.updateZIndices();
            scene.hatsTabButton.setZIndex(10);
            scene.plateSprite.sortChildren();
        }

        return true;
    }
}
