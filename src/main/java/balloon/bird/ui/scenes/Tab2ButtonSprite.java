package balloon.bird.ui.scenes;

import balloon.bird.model.ItemSprite;
import balloon.bird.model.SpriteType;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A shop tab beside the hats tab. On ACTION_DOWN the tabs get their usual z-indices back, then
 * this one rises to z-index 10 over them. It consumes every touch, whatever the action.
 */
class Tab2ButtonSprite extends ItemSprite {
    final LevelScene scene;

    Tab2ButtonSprite(LevelScene levelScene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager, SpriteType spriteType){
        super(x, y, textureRegion, vertexBufferObjectManager, spriteType);
        scene = levelScene;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
        if (sceneTouchEvent.isActionDown()) {
            scene.updateZIndices();
            setZIndex(10);
            scene.plateSprite.sortChildren();
        }

        return true;
    }
}
