// Stand-in for AndEngine's Rectangle: a plain coloured box of a given size.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
    /**
     * The buffer manager is ignored; AndEngine builds the rectangle's vertex buffer with it.
     */
    public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, width, height);
    }
}
