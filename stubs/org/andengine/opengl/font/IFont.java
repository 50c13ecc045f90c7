// Stand-in for AndEngine's IFont: what a Text needs to measure itself.
package org.andengine.opengl.font;

public interface IFont {
    float getLineHeight();

    float getTextWidth(CharSequence text);
}
