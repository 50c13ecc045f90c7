/*
 * Balloon sprite tied to a BalloonType, which supplies its score. It also holds an optional
 * physics body and a look variant that is picked once at construction.
 */
package balloon.bird.model.balloon;

import balloon.bird.util.MathUtils;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BalloonSprite extends Sprite {
	private final BalloonType type;
	private int variant = 1;
	private Body physicsBody;
	
	public BalloonSprite(float pX, float pY, BalloonType type, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.type = type;
		
		if(type == BalloonType.DEFAULT1 ||
		   type == BalloonType.DEFAULT2 ||
		   type == BalloonType.DEFAULT3 ||
		   type == BalloonType.DEFAULT4) {
			// randomInt(0, 100) yields 101 equally likely values and 15 of them are below 15, so
			// about 14.9% of default balloons get variant 2. DANGER and HAT balloons keep variant
			// 1.
			setVariant((MathUtils.randomInt(0, 100) < 15) ? 2 : 1);
		}
	}
	
	private void setVariant(int variant) {
		this.variant = variant;
	}
	
	public BalloonType getType() {
		return this.type;
	}
	
	public void setPhysicsBody(Body body) {
		this.physicsBody = body;
	}
	
	public int getVariant() {
		return this.variant;
	}
	
	/**
	 * Equals the type's weight: 10 for the four default types and 0 for DANGER and HAT.
	 */
	public int getScore() {
		return type.getWeight();
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
}
