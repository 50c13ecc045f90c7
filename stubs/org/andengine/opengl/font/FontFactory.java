// Stand-in for AndEngine's FontFactory: makes a stroke font from a .ttf asset.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private FontFactory() {
    }

    // The colours and the stroke only matter for drawing. A missing .ttf fails here, as on a device.
    public static StrokeFont createStrokeFromAsset(FontManager fontManager, ITexture texture, AssetManager assets,
            String path, float size, boolean antiAlias, int fillColor, float strokeWidth, int strokeColor) {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.createFromAsset(assets, path));
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
        return new StrokeFont(paint);
    }
}
