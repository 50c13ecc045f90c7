/*
 * Shared-instance pool that spawns physics balloons for the menu scene. init stores the buffer
 * manager, scene and activity and must run first. obtain then builds a TouchPopSprite of a random
 * BalloonType, places it at the bottom edge in the right part of the screen, attaches a dynamic
 * Box2D body and tracks it. recycleOffscreen later removes balloons that have moved fully past the
 * y = 0 edge.
 */
package balloon.bird.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import balloon.bird.model.SpritePool;
import balloon.bird.model.balloon.BalloonSprite;
import balloon.bird.model.balloon.BalloonType;
import balloon.bird.ui.activities.MainActivity;
import balloon.bird.ui.scenes.GameScene;
import balloon.bird.ui.scenes.MenuScene;
import balloon.bird.util.MathUtils;

public class BalloonPool extends SpritePool {

	private VertexBufferObjectManager	bufferManager;
	MenuScene scene;
	MainActivity activity;
	public static BalloonPool		instance;
	
	private LinkedList sprites;

	public BalloonPool() {
		this(0);
	}

	/**
	 * size only sets the initial capacity of the inherited items list.
	 */
	public BalloonPool(int size) {
		items = new ArrayList<>(size);
	}

	public static BalloonPool getInstance() {
		if (instance == null) {
			instance = new BalloonPool();
		}
		return instance;
	}

	/**
	 * Replaces the tracked list, so calling init again forgets earlier balloons.
	 */
	public void init(VertexBufferObjectManager bufferManager, MenuScene scene, MainActivity activity) {
		this.bufferManager = bufferManager;
		this.activity = activity;
		this.scene = scene;
		
		sprites = new LinkedList();
	}

	public Object obtain() {
		BalloonType type = BalloonType.randomType();

		ITextureRegion region = (ITextureRegion) scene.getBuildableRegions().get(type.getTextureName());
	
		BalloonSprite balloon = new TouchPopSprite(this,0,0, type, region, bufferManager);
		// x is random between the design width / 1.56 and the design width minus the balloon's
		// height; at a width of 1280 the lower bound is 820. y is the design height.
		balloon.setPosition( MathUtils.randomInt((int)(activity.getDesignSize().x / 1.56f), (int)activity.getDesignSize().x - (int)balloon.getHeight() ), activity.getDesignSize().y);
		
		Body b = PhysicsFactory.createBoxBody(scene.getPhysicsWorld(), balloon, BodyType.DynamicBody, GameScene.ballFixtureDef);
		// The connector copies the body's position to the sprite but not its rotation, so balloons
		// stay upright.
		scene.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(balloon, b, true, false));
		balloon.setPhysicsBody(b);	

		
		obtainedCount++;
		
		sprites.add(balloon);
		return balloon;
	}


	public void recycleOffscreen() {
		// Removing through the iterator keeps the loop valid while the list shrinks.
		synchronized (this) {
			Iterator<BalloonSprite> iter = sprites.iterator();
			while (iter.hasNext()) {
				BalloonSprite item = iter.next();
				if (item.getY() <= (-1* item.getHeight())) {
					ObstaclePool.getInstance().recycle(item);
					iter.remove();
				}
			}
		}
	}
}
