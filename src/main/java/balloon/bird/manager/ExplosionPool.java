/*
 * Spawns one-shot explosion animations centred on a point and tracks each one until
 * ExplosionListener hides it, after which removeHidden recycles it.
 */
package balloon.bird.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import balloon.bird.model.SpritePool;
import balloon.bird.ui.scenes.GameScene;

/**
 * Singleton. init must run before spawn, since scene, bufferManager and sprites start null.
 */
public class ExplosionPool extends SpritePool {

	private VertexBufferObjectManager	bufferManager;
	private GameScene	scene;
	public static ExplosionPool		instance;
	private LinkedList sprites;

	public ExplosionPool() {
		this(0);
	}

	public ExplosionPool(int size) {
		items = new ArrayList<>(size);
	}

	public static ExplosionPool getInstance() {
		if (instance == null) {
			instance = new ExplosionPool();
		}
		return instance;
	}

	public Object spawn(int x, int y, boolean isBig) {
		TiledTextureRegion region;
		// Small explosions are 430 by 430; the big branch overrides this to 636 by 450 and uses
		// tiled region 1 instead of 0.
		int height = 430;
		int width;
		int speed;

		if (isBig) {
			region = scene.getTiledRegion(1);
			width = 636;
			height = 450;
			speed = 50;
		} else {
			region = scene.getTiledRegion(0);
			width = 430;
			speed = 35;
		}

		// Offsets by half the size to centre on (x, y): a small blast at (500, 400) starts at
		// (285, 185).
		AnimatedSprite explosionSprite = new AnimatedSprite(x - (width / 2), y - (height / 2), region, bufferManager);

		// speed is the duration of each frame in milliseconds; false stops the animation after one
		// pass so the listener's finish callback fires.
		explosionSprite.animate(speed, false, new ExplosionListener(this, explosionSprite));
		obtainedCount++;

		sprites.add(explosionSprite);
		return explosionSprite;
	}

	public void init(VertexBufferObjectManager bufferManager, GameScene scene) {
		this.bufferManager = bufferManager;
		this.scene = scene;
		sprites = new LinkedList();
	}

	public void removeHidden() {
		synchronized (this) {
			Iterator<AnimatedSprite> iter = sprites.iterator();
			while (iter.hasNext()) {
				AnimatedSprite item = iter.next();
				if (!item.isVisible()) {
					// Removing through the iterator keeps the loop valid while the list shrinks.
					getInstance().recycle(item);
					iter.remove();
				}
			}
		}
	}
}
