// Stand-in for AndEngine's VertexBufferObjectManager: the engine's vertex buffer registry; nothing is drawn here, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
