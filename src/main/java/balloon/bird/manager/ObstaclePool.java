/*
 * Shared-instance pool that spawns balloon obstacles in a row across the game scene, and init must
 * run first. obtain chooses a type from the score through pickType, sets x from the previous
 * balloon and picks y from the free band above or below it. It hides the new balloon if it
 * overlaps a strong house or a power-up, then tracks it. recycleOffscreen drops balloons that are
 * fully left of the camera.
 */
package balloon.bird.manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import balloon.bird.model.SpritePool;
import balloon.bird.model.balloon.BalloonSprite;
import balloon.bird.model.balloon.BalloonType;
import balloon.bird.houses.HouseBoundsSprite;
import balloon.bird.ui.scenes.GameScene;
import balloon.bird.util.MathUtils;

public class ObstaclePool extends SpritePool {

	private VertexBufferObjectManager	bufferManager;
	private GameScene scene;
	public static ObstaclePool instance;
	private LinkedList sprites;
	
	

	public ObstaclePool() {
		this(0);
	}

	public ObstaclePool(int size) {
		items = new ArrayList<>(size);
	}

	public static ObstaclePool getInstance() {
		if (instance == null) {
			instance = new ObstaclePool();
		}
		return instance;
	}
	
	
	/**
	 * Reads indices 0, 1 and 4 of the scene thresholds, so the array needs at least five entries.
	 * A score exactly equal to borders[1] or borders[4], or below borders[0], falls to the plain
	 * randomType branch.
	 */
	public BalloonType pickType(int score) {
		int random = MathUtils.randomInt(0, 100);
		int[] borders = scene.getSpawnThresholds();
		Log.d("BALOON:", "ScoreBprder:"+score);

		if (score >= borders[0] && score < borders[1]) {
			// Rolls of 92 to 97 give HAT in each band above borders[0].
			if (random < 98 && random >= 92) {
				return BalloonType.HAT;
			}
			
			return BalloonType.randomType();
		} else if (score > borders[1] && score < borders[4]) {
			// Between borders[1] and borders[4], rolls of 25 to 37 give DANGER, so a roll of 30 at
			// such a score returns DANGER.
			if (random < 38 && random >= 25) {
				return BalloonType.DANGER;
			} else if(random < 98 && random >= 92) {
				return BalloonType.HAT;
			}	
			else {
				return BalloonType.randomType();
			}
		} else if (score > borders[4]) {
			// Past borders[4] the DANGER window widens to rolls of 20 to 46.
			if (random < 47 && random >= 20) {
				return BalloonType.DANGER;
			} else if(random < 98 && random >= 92){
				return BalloonType.HAT;
			}			
			else {
				return BalloonType.randomType();
			}			
		} else {
			return BalloonType.randomType();
		}		
	}

	public void init(VertexBufferObjectManager bufferManager, GameScene scene) {
		this.bufferManager = bufferManager;
		this.scene = scene;
		sprites = new LinkedList();
	}

	public Object obtain() {
		BalloonType type = pickType(scene.getScore());

		// current is a field reused by each call, and the overlap checks below read it.
		current = new BalloonSprite(0,0,type, (ITextureRegion) scene.getExtraTextures().get(type.getTextureName()), bufferManager);
		
		
		if (size() > 0) {
			
			BalloonSprite lastElement = (BalloonSprite) sprites.getLast();

			float startY = lastElement.getY();
			float width = lastElement.getWidth();
			float height = lastElement.getHeight();
			
			float leftY = 0;
			float topMargin = scene.getTopMargin() -0 ;
			
			if (startY  - topMargin > current.getHeight()) {
				// Room above the previous balloon
				leftY = topMargin;
				topMargin = startY;
			} else if (scene.getActivity().getDesignSize().y - topMargin - (startY + height)  > current.getHeight()) {
				// Room below the previous balloon
				leftY = startY + height;
				
				// Subtracting the new balloon's height keeps the whole balloon above the bottom
				// margin.
				topMargin =  scene.getActivity().getDesignSize().y - topMargin - current.getHeight();
			} else {
				leftY = 0;
				topMargin = 0;
			}
			
			float randomY = 0;
			float plusX = 50;
			
		
			// lastX is the x of the previously obtained balloon: with lastX 800 and a last width
			// of 120, the new x is 970.
			float newX = plusX + (lastX+ width) ;
			randomY = MathUtils.randomInt((int)leftY, (int)topMargin);
				
			current.setPosition(newX, randomY);	
		} else {
			// The first balloon goes to half the usable width, at y 500.
			current.setPosition(scene.getActivity().getUsableWidth()/2.0f, 500);
		}
		
		
		LinkedList<HouseBoundsSprite> houses = StrongHousePool.getInstance().getItems();
		
		// Перед тем, как вернуть воздушный шар, проверяем, попадает ли он под дом
		for (HouseBoundsSprite spr : houses) {
			HouseBoundsSprite currentItem = spr;
			if (current.getX() > currentItem.getX() - current.getWidth() && current.getX() < currentItem.getX()+ currentItem.getWidth() + current.getWidth() && current.getY() > (currentItem.getY() - current.getY())) {
				// A hidden balloon still stays tracked, counts in obtainedCount and sets lastX.
				current.setVisible(false);
			}
		}				
		
		// Так же проверяем, не находятся ли шарики, родившиеся только что, под PowerUp-ами
		LinkedList<balloon.bird.model.extra.ExtraSprite> powerUps = PowerUpPool.getInstance().getItems();
		for (balloon.bird.model.extra.ExtraSprite b : powerUps) {
			if (b.collidesWith(current)) {
				current.setVisible(false);
			}
		}
		
		// Saved after the overlap checks, so the next balloon is spaced from this one even when
		// this one is hidden.
		lastX = current.getX();
		sprites.add(current);
		obtainedCount++;	
		
		return current;
	}
	
	private BalloonSprite current;
	private float lastX;

	public LinkedList getSprites() {
		return sprites;
	}
	
	
	public void recycleOffscreen() {
		synchronized (this) {
			Iterator<BalloonSprite> iter = sprites.iterator();
			while (iter.hasNext()) {
				BalloonSprite item = iter.next();
				// Matches once the balloon's right edge has passed the camera's left edge.
				if (item.getX() <= (scene.getActivity().getCameraLeftX() - item.getWidth())) {
					getInstance().recycle(item);
					iter.remove();
				}
			}
		}
	}

	public int size() {	
		return sprites.size();
	}
}
