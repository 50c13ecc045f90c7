/*
 * Creates house sprites for the game scene and keeps the ones in play in a list, placing each new
 * house to the right of the previous one. obtain picks a random HouseVariant and positions it with
 * computeSpacing and chooseHeight, which both compare the current score against the scene's spawn
 * thresholds. It then gives the house collision bounds and appends it. recycleOffscreen later
 * removes houses that have scrolled past the camera's left edge.
 */
package balloon.bird.manager;

import balloon.bird.model.SpritePool;
import balloon.bird.houses.HouseBoundsSprite;
import balloon.bird.houses.HouseVariant;
import balloon.bird.ui.scenes.GameScene;
import balloon.bird.util.MathUtils;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Singleton pool of houses. init must run before obtain. lastX holds the x of the most recent
 * house, which the next house is spaced from.
 */
public class StrongHousePool extends SpritePool {

    /**
     * Houses in play, in spawn order. The list is null until init runs, and getItems returns this
     * list itself, so callers see and can change it directly.
     */
    private LinkedList<HouseBoundsSprite> sprites;
    private GameScene scene;
    public static StrongHousePool instance;
    private VertexBufferObjectManager bufferManager;
    private String poolName = "StrongHousePool";


    private float lastX;

    public static StrongHousePool getInstance() {
        // Created lazily on the first call, without locking; the public instance field can also be
        // assigned from outside.
        if (instance == null) {
            instance = new StrongHousePool();
        }
        return instance;
    }

    private int computeSpacing(HouseBoundsSprite house, int score) {

        // This is an absolute x, not a gap. For example, lastX 1000, width 200 and usable width
        // 800 give 2000.
        int  minDist = (int) (lastX + house.getWidth() + scene.getActivity().getUsableWidth());
        int dist = minDist;
        // At least five thresholds are read here.
        int[] thresholds = scene.getSpawnThresholds();

        // The random distances are drawn but not applied; the minimum distance is returned
        if (score >= thresholds[0] && score < thresholds[1]) {
            MathUtils.randomInt(minDist, dist * 3);
        }
        // Taken together, the conditions split scores into [t0,t1), [t1,t2), [t2,t3], (t3,t4] and
        // above t4; a score below t0 matches none of them.
        if (score >= thresholds[1] && score < thresholds[2]) {
            MathUtils.randomInt(minDist, (int) (dist * (2.5f)));
        }
        if (score >= thresholds[2] && score <= thresholds[3]) {
            MathUtils.randomInt(minDist, dist * 2);
        }
        if (score > thresholds[3] && score <= thresholds[4]) {
            MathUtils.randomInt(minDist, (int)(dist * 1.5f));
        }
        if (score > thresholds[4]) {
            MathUtils.randomInt((int)(minDist * 0.7f), dist);
        }

        return dist;
    }

    public StrongHousePool() {

    }

    /**
     * Must run before size, getItems, obtain or recycleOffscreen. Calling it again replaces the
     * list, so houses obtained earlier are no longer tracked.
     */
    public void init(VertexBufferObjectManager bufferManager, GameScene scene) {
        this.bufferManager = bufferManager;
        this.scene = scene;
        sprites = new LinkedList<HouseBoundsSprite>();
    }


    public int size() {
        return sprites.size();
    }

    public LinkedList<HouseBoundsSprite> getItems() {
        return sprites;
    }

    public Object obtain() {


        HouseVariant choose = HouseVariant.random();
        // The texture is looked up in the scene's extra textures by the variant's texture name.
        // The sprite is created at 0,0 and positioned below.
        HouseBoundsSprite house = new HouseBoundsSprite(0, 0, (ITextureRegion) this.scene.getExtraTextures().get(choose.getTextureName()),bufferManager,null);

        // The first house goes at the usable width, sunk half its height below the bottom margin
        // line. Later houses are raised from that line by chooseHeight.
        if (this.size() > 0) {
            // Example: lastX 1000, house width 200 and usable width 800 give 2000, so the house is
            // placed at x 1999.
            float spacing = computeSpacing(house, scene.getScore());
            // chooseHeight returns 0 below thresholds[0] and exactly at thresholds[1], [2] or [3].
            // In those cases the house's top sits on the bottom line.
            house.setPosition(spacing - 1,
                    (this.scene.getActivity().getDesignSize().y - this.scene.getTopMargin()) - chooseHeight(house, scene.getScore()));
        } else {
            // Example: usable width 1280, design height 1536, top margin 96 and house height 300
            // put the first house at 1280, 1590.
            house.setPosition(scene.getActivity().getUsableWidth(), scene.getActivity().getDesignSize().y - scene.getTopMargin() + house.getHeight() / 2);
        }
        float y = house.getY();
        // For these variants the collision bounds start 20% or 18% of the height below the
        // sprite's top. They keep the full height. Other variants use the sprite's top.
        if (choose == HouseVariant.HOUSE) {
            y = house.getY() + house.getHeight() * 0.2f;
        } else  {
            if (choose == HouseVariant.HOUSE3 || choose==HouseVariant.HOUSE2) {
                y = house.getY() + house.getHeight() * 0.18f;
            }
        }

        // The rectangle copies the positioned sprite's x and size, so it must be built after
        // setPosition; only its y differs, by the variant offset chosen above.
        house.setBounds(new Rectangle(house.getX(), y, house.getWidth(), house.getHeight(), bufferManager));
        // Set after positioning, so the next call to computeSpacing builds on this house.
        lastX = house.getX() ;
        sprites.add(house);
        // Incremented once per call, whichever branch placed the house.
        obtainedCount++;
        return house;

    }

    private int chooseHeight(HouseBoundsSprite house, int score) {
        int height = 0;
        int[] thresholds = scene.getSpawnThresholds();


        // Heights are random ints between fractions of the house height and rise with the score
        // band. For a 300-high house this first band draws between 100 and 150.
        if (score >= thresholds[0] && score < thresholds[1]) {

            height = MathUtils.randomInt((int) house.getHeight() / 3, (int) house.getHeight() / 2);
        } else if (score > thresholds[1] && score < thresholds[2]) {
            height = MathUtils.randomInt((int) house.getHeight() / 3, (int) (house.getHeight() / 1.5f));
        } else if (score > thresholds[2] && score < thresholds[3]) {
            height = MathUtils.randomInt((int) house.getHeight() / 3, (int) house.getHeight());
        } else if (score > thresholds[3]) {
            // Above thresholds[3] the lower bound rises to half the height, so a 300-high house
            // draws between 150 and 300.
            height = MathUtils.randomInt((int) house.getHeight() / 2, (int) house.getHeight());
        }
        return height;
    }

    /**
     * Drops houses whose right edge has passed the camera's left edge, removing them through the
     * iterator.
     */
    public void recycleOffscreen() {

        // Removal goes through the iterator, because removing from sprites directly during the
        // loop would make the iterator throw ConcurrentModificationException.
        synchronized (this) {
            Iterator<HouseBoundsSprite> iter = sprites.iterator();
            while (iter.hasNext()) {
                HouseBoundsSprite item = iter.next();
                // Example: with the camera's left edge at 500, a 200-wide house at x 300 is
                // recycled, since 300 <= 300; at x 301 it stays.
                if (item.getX() <= scene.getActivity().getCameraLeftX() - item.getWidth()) {
                    // Once created, getInstance returns this same object, so the house goes back
                    // through this pool's recycle.
                    getInstance().recycle(item);
                    iter.remove();
                }
            }
        }

    }
}
