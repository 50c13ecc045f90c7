// Stand-in for AndEngine's Sprite: an entity the size of its texture region (nothing is drawn here).
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
    private final ITextureRegion textureRegion;
    private int blendFunctionSource, blendFunctionDestination;

    public Sprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
        this.textureRegion = textureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return textureRegion;
    }

    /**
     * The pair is only stored here; in AndEngine it sets the GL blend function used when the
     * sprite is drawn.
     */
    public void setBlendFunction(int source, int destination) {
        blendFunctionSource = source;
        blendFunctionDestination = destination;
    }
}
