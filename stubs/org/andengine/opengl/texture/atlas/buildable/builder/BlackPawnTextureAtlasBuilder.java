// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: packs images into an atlas, here in rows, failing when one doesn't fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends ITexture> {
    private final int borderSpacing;
    private final int sourceSpacing;
    private final int sourcePadding;

    public BlackPawnTextureAtlasBuilder(int borderSpacing, int sourceSpacing, int sourcePadding) {
        this.borderSpacing = borderSpacing;
        this.sourceSpacing = sourceSpacing;
        this.sourcePadding = sourcePadding;
    }

    // Each source takes its size plus padding on every side; sources are sourceSpacing apart and
    // borderSpacing away from the atlas edges.
    public void pack(int width, int height, List<? extends S> sources) throws TextureAtlasBuilderException {
        int right = width - borderSpacing;
        int bottom = height - borderSpacing;
        int x = borderSpacing;
        int y = borderSpacing;
        int rowHeight = 0;
        // Sources are placed in list order without sorting; AndEngine's builder sorts them largest
        // first and packs them into a binary tree of free space, so a set it fits can fail here.
        for (S source : sources) {
            int w = source.getWidth() + 2 * sourcePadding;
            int h = source.getHeight() + 2 * sourcePadding;
            if (x > borderSpacing && x + w > right) {
                x = borderSpacing;
                y += rowHeight + sourceSpacing;
                rowHeight = 0;
            }
            if (x + w > right || y + h > bottom) {
                throw new TextureAtlasBuilderException("Could not fit a " + source.getWidth() + "x" + source.getHeight()
                        + " source into the " + width + "x" + height + " atlas");
            }
            x += w + sourceSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public static class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(String message) {
            super(message);
        }
    }
}
