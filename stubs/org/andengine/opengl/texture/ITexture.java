// Stand-in for AndEngine's ITexture: a texture that is loaded before use.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();
}
