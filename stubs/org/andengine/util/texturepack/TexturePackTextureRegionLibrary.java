// Stand-in for AndEngine's TexturePackTextureRegionLibrary: a texture pack's regions by id.
package org.andengine.util.texturepack;

import java.util.HashMap;
import java.util.Map;

public class TexturePackTextureRegionLibrary {
    private final Map<Integer, TexturePackTextureRegion> regions = new HashMap<>();

    void put(int id, TexturePackTextureRegion region) {
        regions.put(id, region);
    }

    // null for an id the pack does not have
    public TexturePackTextureRegion get(int id) {
        return regions.get(id);
    }
}
