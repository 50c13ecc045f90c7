/*
 * Shared-instance pool that lays background houses edge to edge along a ground line, and init must
 * precede obtain. Each obtain picks a random HouseType, places the house right after the last
 * tracked one and appends it. recycleOffscreen drops houses that are fully left of the camera.
 */
package balloon.bird.manager;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import balloon.bird.model.SpritePool;
import balloon.bird.houses.HouseSprite;
import balloon.bird.houses.HouseType;
import balloon.bird.ui.scenes.GameScene;

public class HousePool extends SpritePool {

	private VertexBufferObjectManager	bufferManager;
	
	private String name = "BackgroundHousePool";
	
	private GameScene scene;

	public static HousePool	instance;

	private LinkedList sprites;

	public static HousePool getInstance() {
		if (instance == null) {
			instance = new HousePool();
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
		HouseType type = HouseType.random();

		HouseSprite house = new HouseSprite(0,0, type, (ITextureRegion) scene.getExtraTextures().get(type.getTextureName()), bufferManager);

		
		if (size() > 0) {
			
			HouseSprite lastElement = (HouseSprite) sprites.getLast();

			float startX = lastElement.getX();
			float width = lastElement.getWidth();
			
			// Place the new house right after the last one, resting on the ground line
			house.setPosition((startX + width), scene.getActivity().getDesignSize().y-scene.getTopMargin() -  house.getHeight() );
		} else {
			// The first house starts at x 0, and y puts its bottom at the design height minus the
			// top margin: with 1080, 100 and a house 874 high, y is 106.
			house.setPosition(0, (scene.getActivity().getDesignSize().y-scene.getTopMargin() - house.getHeight()));
		}
		
		sprites.add(house);

		obtainedCount++;

		return house;
	}
	
	public void recycleOffscreen() {
		synchronized (this) {
			Iterator<HouseSprite> iter = sprites.iterator();
			while (iter.hasNext()) {
				HouseSprite item = iter.next();
				// With the camera's left edge at 3000 and a house 2059 wide, any x of 941 or less
				// is removed.
				if (item.getX() <= (scene.getActivity().getCameraLeftX() - item.getWidth())) {
					getInstance().recycle(item);
					iter.remove();
				}
			}
		}
	}
}
