/*
 * Sprite that tags itself with either a hat or a sprite kind, both readable through its getters,
 * and switches dithering on before each draw.
 */
package balloon.bird.model;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import balloon.bird.hats.HatType;

/**
 * Built with either a HatType or a SpriteType; the field the chosen constructor doesn't set stays
 * null, so getSpriteType or getHat may return null.
 */
public class ItemSprite extends Sprite {

    SpriteType spriteType;
    HatType hat;

    public ItemSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, HatType hat) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

        this.hat = hat;
    }

    public ItemSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SpriteType spriteType) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

        this.spriteType = spriteType;
    }

    public SpriteType getSpriteType() {
        return spriteType;
    }

    public HatType getHat() {
        return hat;
    }

    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        // The base preDraw sets up the GL state first. Dithering is enabled after it, so every
        // draw of this sprite uses it to soften color banding.
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
