// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image asset, opened and measured when it is created.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final int width;
    private final int height;

    private AssetBitmapTextureAtlasSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // A missing or unreadable image fails here, as on a device.
    public static AssetBitmapTextureAtlasSource create(AssetManager assets, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = assets.open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // This stub throws here and below, whereas AndEngine's create logs a failed read
            // through Debug and still returns a source, without any size check.
            throw new IllegalArgumentException("Failed to load image asset: " + path, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image asset: " + path);
        }
        return new AssetBitmapTextureAtlasSource(options.outWidth, options.outHeight);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
