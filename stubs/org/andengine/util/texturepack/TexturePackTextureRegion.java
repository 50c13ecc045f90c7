// Stand-in for AndEngine's TexturePackTextureRegion: one named part of a texture pack's image.
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackTextureRegion extends TextureRegion {
    TexturePackTextureRegion(float width, float height) {
        super(width, height);
    }
}
