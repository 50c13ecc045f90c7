/*
 * Shared-instance pool that feeds drifting clouds into the game scene, and init must run before
 * obtain. Each obtain picks a random CloudType and places the cloud off screen ahead of the bird,
 * in a vertical gap beside the previous cloud. It then starts a leftward move and keeps the cloud
 * in a list, which recycleOffscreen trims once a cloud is fully left of the camera.
 */
package balloon.bird.manager;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import balloon.bird.model.SpritePool;
import balloon.bird.clouds.CloudSprite;
import balloon.bird.clouds.CloudType;
import balloon.bird.ui.scenes.GameScene;
import balloon.bird.util.MathUtils;

public class CloudPool extends SpritePool {

	private VertexBufferObjectManager	bufferManager;
	private GameScene scene;
	public static CloudPool		instance;
	private LinkedList sprites;


	public static CloudPool getInstance() {
		if (instance == null) {
			instance = new CloudPool();
		}
		return instance;
	}

	public void init(VertexBufferObjectManager bufferManager, GameScene scene) {
		this.bufferManager = bufferManager;
		this.scene = scene;
		sprites = new LinkedList();
	}

	public LinkedList getSprites() {
		return sprites;
	}
	
	public int size() {
		return sprites.size();
	}
	
	public Object obtain() {
		CloudType type = CloudType.random();

		CloudSprite cloud = new CloudSprite(0,0, type, (ITextureRegion) scene.getExtraTextures().get(type.getTextureName()), bufferManager);
		
		
		if (size() > 0) {
			
			CloudSprite lastElement = (CloudSprite) sprites.getLast();
			
			float startY = lastElement.getY();
			float width = lastElement.getWidth();
			float height = lastElement.getHeight();
			
			float leftY = 0;
			float topMargin = scene.getTopMargin() -0 ;
			
			// With a top margin of 100, a previous cloud at y 400 and a new cloud 150 high, 400 -
			// 100 = 300 > 150, so y is drawn between 100 and 400.
			if (startY - topMargin > cloud.getHeight()) {
				// Room above the previous cloud
				leftY = topMargin;
				topMargin = startY;
			} else if (scene.getActivity().getDesignSize().y - topMargin - (startY + height)  > cloud.getHeight()) {
				// Room below the previous cloud
				leftY = startY + height;				
				topMargin =  scene.getActivity().getDesignSize().y - topMargin ;
			} else {
				// Neither gap fits, so both bounds become 0.
				leftY = 0;
				topMargin = 0;
			}
			
			float randomY = 0;
			
			float leftX = scene.birdSprite.getX()+ scene.getActivity().getDesignSize().x + width/1.5f;
			float rightX = leftX * 1.5f;
			// leftX lies one screen plus two thirds of the previous cloud's width beyond the bird,
			// and a random value from leftX to 1.5 * leftX is added to it. With the bird at 0, a
			// width of 1280 and a previous cloud 600 wide, leftX is 1680 and x falls roughly
			// between 3360 and 4200.
			float newX = leftX + MathUtils.randomInt((int)leftX, (int)rightX);
			randomY = MathUtils.randomInt((int)leftY, (int)topMargin);
			
			cloud.setPosition(newX, randomY);	
		} else {
			cloud.setPosition(scene.getActivity().getUsableWidth(), 500);
		}
		
		float fromX = cloud.getX();		
		// The cloud travels three design widths to the left over a random 25 to 40 seconds.
		float toX = cloud.getX() - (scene.getActivity().getDesignSize().x * 3);
		
		float duration = MathUtils.randomInt(25, 40);		
		MoveXModifier mod = new MoveXModifier(duration, fromX, toX);
		cloud.registerEntityModifier(mod);
		
		sprites.add(cloud);
		obtainedCount++;
		cloud.setZIndex(1);
		

		
		return cloud;
	}
	
	
	

	public void recycleOffscreen() {
		synchronized (this) {
			Iterator<CloudSprite> iter = sprites.iterator();
			while (iter.hasNext()) {
				CloudSprite item = iter.next();
				// Matches once the cloud's right edge is at or left of the camera's left edge.
				if (item.getX() <= (scene.getActivity().getCameraLeftX() - item.getWidth())) {
					ObstaclePool.getInstance().recycle(item);
					iter.remove();
				}
			}
		}
	}
}
