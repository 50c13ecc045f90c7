// Stand-in for AndEngine's TexturePack: a texture image with its regions; its image was opened when the pack was read.
package org.andengine.util.texturepack;

public class TexturePack {
    private final TexturePackTextureRegionLibrary library;

    TexturePack(TexturePackTextureRegionLibrary library) {
        this.library = library;
    }

    // No GL here: there is nothing to upload.
    public void loadTexture() {
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
        return library;
    }
}
