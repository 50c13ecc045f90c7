// Stand-in for AndEngine's BuildableBitmapTextureAtlas: keeps its images until build() packs them with a builder.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder.TextureAtlasBuilderException;

public class BuildableBitmapTextureAtlas implements ITexture {
    private final int width;
    private final int height;
    private final List<IBitmapTextureAtlasSource> sources = new ArrayList<>();

    public BuildableBitmapTextureAtlas(TextureManager textureManager, int width, int height) {
        this.width = width;
        this.height = height;
    }

    void addSource(IBitmapTextureAtlasSource source) {
        sources.add(source);
    }

    /**
     * Returns nothing here; AndEngine's build returns the atlas, so calls can be chained.
     */
    public void build(BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> builder)
            throws TextureAtlasBuilderException {
        builder.pack(width, height, sources);
    }

    // No GL here: there is nothing to upload.
    @Override
    public void load() {
    }
}
