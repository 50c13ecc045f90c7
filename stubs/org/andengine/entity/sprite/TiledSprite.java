// Stand-in for AndEngine's TiledSprite: a sprite showing one tile of a tiled region; its size is one tile's.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private final ITiledTextureRegion tiledTextureRegion;
    private int currentTileIndex;

    public TiledSprite(float x, float y, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, tiledTextureRegion, vertexBufferObjectManager);
        this.tiledTextureRegion = tiledTextureRegion;
    }

    public int getCurrentTileIndex() {
        return currentTileIndex;
    }

    public void setCurrentTileIndex(int index) {
        currentTileIndex = index;
    }

    public int getTileCount() {
        return tiledTextureRegion.getTileCount();
    }
}
