/*
 * Ties an AndEngine sprite to a fixed ExtraType and to a Box2D body that callers attach later and
 * read back through getBody. Each draw also enables GL dithering after the base setup.
 */
package balloon.bird.model.extra;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite carrying its ExtraType and a Box2D body. The body stays null until setBody is called.
 */
public class ExtraSprite extends Sprite {

	private final ExtraType type;

	/**
	 * Replaced by each setBody call; the sprite holds no other link to the physics world.
	 */
	private Body body;

	public ExtraSprite(float pX, float pY, ExtraType type, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.type = type;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public ExtraType getType() {
		return type;
	}

	/**
	 * Dithering is switched on for each draw of this sprite, after the base preDraw has set up GL
	 * state.
	 */
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}

}
