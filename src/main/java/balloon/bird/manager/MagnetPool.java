/*
 * Creates magnet bonus sprites just past the right edge of the view at a random height and moves
 * each one off the first house it overlaps. It then recycles sprites that have scrolled off the
 * left edge. init must run first to supply the scene, buffer manager and empty list. obtain adds
 * each sprite to that list and raises obtainedCount, and recycleOffscreen walks the same list
 * under the instance lock.
 */
package balloon.bird.manager;

import balloon.bird.model.SpritePool;
import balloon.bird.model.extra.ExtraSprite;
import balloon.bird.model.extra.ExtraType;
import balloon.bird.houses.HouseBoundsSprite;
import balloon.bird.ui.scenes.GameScene;
import balloon.bird.util.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Singleton pool of magnet bonuses. init must run before obtain, because scene, bufferManager and
 * sprites are set only there.
 */
public class MagnetPool extends SpritePool {

    private GameScene scene;

    private LinkedList<ExtraSprite> sprites;

    private VertexBufferObjectManager bufferManager;

    public static MagnetPool instance;

    public static MagnetPool getInstance() {
        if (instance == null) {
            instance = new MagnetPool();
        }
        return instance;
    }

    public MagnetPool(int initialSize) {
        items = new ArrayList<Object>(initialSize);
    }

    public MagnetPool() {
        this(0);
    }

    public ExtraType getType() {

        return ExtraType.MAGNET;

    }

    public void init(VertexBufferObjectManager bufferManager, GameScene scene) {
        this.bufferManager = bufferManager;
        this.scene = scene;
        sprites = new LinkedList<ExtraSprite>();
    }


    public Object obtain() {

        ExtraType type = getType();
        ExtraSprite sprite = new ExtraSprite(0, 0, type, (ITextureRegion) scene.getExtraTextures().get(type.getTextureName()), bufferManager);
        // The camera centre plus half the design width is the right edge of the view, so the
        // magnet starts off screen. For example, a centre of 640 and a width of 1280 give x =
        // 1280.
        float x = scene.getActivity().camera.getCenterX() + scene.getActivity().getDesignSize().x / 2;
        // Keeps the sprite between both margins. With a top margin of 50, a design height of 720
        // and a sprite height of 60, y falls between 50 and 610.
        float y = MathUtils.randomInt((int) scene.getTopMargin(), (scene.getActivity().getDesignSize().y - (int) scene.getTopMargin()) - (int) sprite.getHeight());
        sprite.setPosition(x, y);
        sprite.setZIndex(5);

        // Move the magnet away from the first house it overlaps
        for (HouseBoundsSprite house : StrongHousePool.getInstance().getItems()) {
            if (sprite.collidesWith(house)) {
                // If there is more than one sprite height of room above the house, y is re-rolled
                // into that gap. Otherwise the magnet is moved right, past the house.
                if (house.getY() - scene.getTopMargin() > sprite.getHeight()) {
                    y = MathUtils.randomInt((int) scene.getTopMargin(), (int) house.getY() - (int) sprite.getHeight());
                } else {
                    float prevX = sprite.getX();
                    // sprite.getX() and prevX cancel out, so x becomes the house's right edge plus
                    // 10 to 50 pixels.
                    x = (house.getX() + house.getWidth()) - sprite.getX() + prevX + MathUtils.randomInt(10, 50);
                }
                sprite.setPosition(x, y);
                break;
            }
        }

        sprites.add(sprite);

        obtainedCount++;
        return sprite;
    }

    public LinkedList<ExtraSprite> getItems() {
        return sprites;
    }

    public void recycleOffscreen() {

        synchronized (this) {
            Iterator<ExtraSprite> iter = sprites.iterator();
            while (iter.hasNext()) {
                ExtraSprite item = iter.next();
                // This holds once the sprite's right edge, x plus width, is at or left of the
                // camera's left edge.
                if (item.getX() <= scene.getActivity().getCameraLeftX() - item.getWidth()) {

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
