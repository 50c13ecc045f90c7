// Stand-in for AndEngine's RepeatingSpriteBackground: an image tiled over the whole camera; its image source was opened when it was made, and nothing is drawn here.
package org.andengine.entity.scene.background;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RepeatingSpriteBackground implements IBackground {
    /**
     * All arguments are ignored here; in AndEngine this class extends SpriteBackground, so a Scene
     * would draw it.
     */
    public RepeatingSpriteBackground(float width, float height, TextureManager textureManager,
            AssetBitmapTextureAtlasSource source, VertexBufferObjectManager vertexBufferObjectManager) {
    }
}
