// Stand-in for AndEngine's Text: a string in a font, measured by the font (widest line, line height times lines).
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
    private final IFont font;
    private CharSequence text;

    public Text(float x, float y, IFont font, CharSequence text, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, widthOf(font, text), heightOf(font, text));
        this.font = font;
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Text of any length is accepted here; AndEngine's Text throws when new text outgrows the
     * character count it was made with.
     */
    public void setText(CharSequence text) {
        this.text = text;
        setSize(widthOf(font, text), heightOf(font, text));
    }

    private static float widthOf(IFont font, CharSequence text) {
        float width = 0;
        for (String line : text.toString().split("\n", -1)) {
            width = Math.max(width, font.getTextWidth(line));
        }
        return width;
    }

    private static float heightOf(IFont font, CharSequence text) {
        return font.getLineHeight() * text.toString().split("\n", -1).length;
    }
}
