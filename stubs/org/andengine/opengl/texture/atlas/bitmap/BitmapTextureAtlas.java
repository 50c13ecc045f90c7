// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size; each image is placed at a given x, y inside it.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas implements ITexture {
    private final int width;
    private final int height;

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        this.width = width;
        this.height = height;
    }

    void addSource(IBitmapTextureAtlasSource source, int x, int y) {
        if (x < 0 || y < 0 || x + source.getWidth() > width || y + source.getHeight() > height) {
            throw new IllegalArgumentException("A " + source.getWidth() + "x" + source.getHeight() + " source at "
                    + x + "," + y + " exceeds the " + width + "x" + height + " atlas");
        }
    }

    // No GL here: there is nothing to upload.
    @Override
    public void load() {
    }
}
