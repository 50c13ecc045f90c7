// Stand-in for AndEngine's TextureManager: the engine's texture registry; nothing is drawn or played here, so it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
