// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: puts an image asset into an atlas and gives its region.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /**
     * The path is opened as given; AndEngine's factory puts the base path set by setAssetBasePath
     * in front of it.
     */
    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String path, int x, int y) {
        AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(context.getAssets(), path);
        atlas.addSource(source, x, y);
        return new TextureRegion(source.getWidth(), source.getHeight());
    }

    // The region's place in the atlas is found when the atlas is built.
    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context context, String path) {
        AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(context.getAssets(), path);
        atlas.addSource(source);
        return new TextureRegion(source.getWidth(), source.getHeight());
    }

    public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, AssetManager assets, String path,
            int x, int y, int columns, int rows) {
        AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(assets, path);
        atlas.addSource(source, x, y);
        return new TiledTextureRegion((float) source.getWidth() / columns, (float) source.getHeight() / rows,
                columns * rows);
    }
}
