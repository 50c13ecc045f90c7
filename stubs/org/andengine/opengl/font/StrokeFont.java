// Stand-in for AndEngine's StrokeFont: a TrueType font drawn with an outline; measured with an android Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;

public class StrokeFont implements IFont {
    private final Paint paint;

    StrokeFont(Paint paint) {
        this.paint = paint;
    }

    // Glyphs would be drawn into the texture as they are needed; without GL there is nothing to do.
    public void load() {
    }

    @Override
    public float getLineHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    public float getTextWidth(CharSequence text) {
        return paint.measureText(text, 0, text.length());
    }
}
