// Stand-in for AndEngine's TiledTextureRegion: an image cut into equal tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int tileCount;

    public TiledTextureRegion(float tileWidth, float tileHeight, int tileCount) {
        super(tileWidth, tileHeight);
        this.tileCount = tileCount;
    }

    @Override
    public int getTileCount() {
        return tileCount;
    }
}
