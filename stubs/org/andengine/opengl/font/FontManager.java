// Stand-in for AndEngine's FontManager: the engine's font registry; nothing is drawn or played here, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
