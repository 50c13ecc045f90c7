package balloon.bird.ui.scenes;

import balloon.bird.model.SpriteType;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The third shop tab; it rises over the others when touched, as Tab2ButtonSprite does.
 */
class Tab3ButtonSprite extends Tab2ButtonSprite {

    Tab3ButtonSprite(LevelScene levelScene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager, SpriteType spriteType){
        super(levelScene, x, y, textureRegion, vertexBufferObjectManager, spriteType);
    }
}
