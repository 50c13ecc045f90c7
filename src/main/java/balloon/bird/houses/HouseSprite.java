/*
 * Background house sprite that records its HouseType and turns on GL dithering before each draw;
 * HousePool builds these and lines them up.
 */
package balloon.bird.houses;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HouseSprite extends Sprite {

	private final HouseType type;

	public HouseSprite(float pX, float pY, HouseType type, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.type = type;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		// Turned on after the base class has prepared the GL state for this draw.
		pGLState.enableDither();
	}
}
