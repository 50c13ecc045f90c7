/*
 * Creates bonus sprites whose type depends on the score and places them off the right edge of the
 * view at a random height. Some of them are hidden when they spawn over a house. init must run
 * first to supply the scene, buffer manager and empty list. obtain adds each sprite to that list,
 * hidden or not, and raises obtainedCount. recycleOffscreen removes sprites that have passed the
 * left edge of the camera, holding the instance lock.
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
 * Singleton pool of bonus sprites. init must run before obtain, because scene, bufferManager and
 * sprites are set only there.
 */
public class PowerUpPool extends SpritePool {

    private GameScene scene;

    private LinkedList<ExtraSprite> sprites;

    private VertexBufferObjectManager bufferManager;

    public static PowerUpPool instance;

    public static PowerUpPool getInstance() {
        if (instance == null) {
            instance = new PowerUpPool();
        }
        return instance;
    }

    /**
     * At or below the second spawn threshold, only the kettlebell is chosen. Above it,
     * randomInt(1, 3) picks kettlebell, gravity or night, and any other value falls through to the
     * kettlebell.
     */
    public ExtraType chooseType(int score) {
        if (score > scene.getSpawnThresholds()[1]) {
            switch (MathUtils.randomInt(1, 3)) {
                case 1:
                    return ExtraType.KETLEBELL;
                case 2:
                    return ExtraType.GRAVITY;
                case 3:
                    return ExtraType.NIGHT;
            }
        }
        return ExtraType.KETLEBELL;
    }


    public PowerUpPool() {
        this(0);
    }

    public PowerUpPool(int initialSize) {
        items = new ArrayList<Object>(initialSize);
    }

    public void init(VertexBufferObjectManager bufferManager, GameScene scene) {
        this.bufferManager = bufferManager;
        this.scene = scene;
        sprites = new LinkedList<ExtraSprite>();
    }

    public Object obtain() {

        // Reads the current score from the scene, so init must already have set scene.
        ExtraType choose = chooseType(scene.getScore());
        ExtraSprite sprite = new ExtraSprite(0, 0, choose, (ITextureRegion) scene.getExtraTextures().get(choose.getTextureName()), bufferManager);

        // x is the right edge of the view, camera centre plus half the design width. y lies
        // between the top margin and the design height minus that margin and the sprite height.
        float x = scene.getActivity().camera.getCenterX() + scene.getActivity().getDesignSize().x / 2;
        float y = MathUtils.randomInt((int) scene.getTopMargin(), (scene.getActivity().getDesignSize().y - (int) scene.getTopMargin()) - (int) sprite.getHeight());
        sprite.setPosition(x, y);
        sprite.setZIndex(5);

        // Bonuses other than the kettlebell are hidden when they spawn over a house
        if (!(sprite.getType() == ExtraType.KETLEBELL)) {
            for (HouseBoundsSprite house : StrongHousePool.getInstance().getItems()) {
                // Horizontally, the sprite must be within one sprite width of the house on either
                // side. The vertical test subtracts the sprite's own y, so it passes when y is
                // more than half the house's y. For example, a house at y 400 lets any sprite y
                // over 200 pass.
                if (sprite.getX() > house.getX() - sprite.getWidth() && sprite.getX() < house.getX() + house.getWidth() + sprite.getWidth() && sprite.getY() > house.getY() - sprite.getY()) {
                   // The hidden sprite still goes into the list and the count, so it is later
                   // recycled like the others.
                   sprite.setVisible(false);
                }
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
                // This holds once the sprite's right edge is at or left of the camera's left edge.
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
