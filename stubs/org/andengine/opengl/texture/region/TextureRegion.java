// Stand-in for AndEngine's TextureRegion: a part of a texture, as big as the image it was made from.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
    private final float width;
    private final float height;

    public TextureRegion(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
