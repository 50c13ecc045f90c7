/*
 * House sprite that carries a Rectangle for its bounds alongside its texture and enables dithering
 * on each draw; the rectangle can be swapped out later.
 */
package balloon.bird.houses;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HouseBoundsSprite extends Sprite {

	/**
	 * Stored and returned by reference; setBounds replaces it, and nothing here keeps it aligned
	 * with the sprite's position.
	 */
	private Rectangle bounds;

	public HouseBoundsSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, Rectangle bounds) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.bounds = bounds;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
}
