/*
 * Empties five sprite pools by walking each pool's live collection. Every element is removed
 * through the iterator and then passed to that pool's recycle. The houses and clouds pools expose
 * their collection as getSprites, the others as getItems. Each element is cast to the sprite class
 * that pool holds.
 */
package balloon.bird.util;

import balloon.bird.manager.CloudPool;
import balloon.bird.manager.HousePool;
import balloon.bird.manager.StrongHousePool;
import balloon.bird.manager.MagnetPool;
import balloon.bird.manager.PowerUpPool;
import balloon.bird.clouds.CloudSprite;
import balloon.bird.houses.HouseBoundsSprite;
import balloon.bird.houses.HouseSprite;
import balloon.bird.model.extra.ExtraSprite;

import java.util.Iterator;

public class PoolClearer {
    public static void clearPowerUps() {
        Iterator it = PowerUpPool.getInstance().getItems().iterator();
        while (it.hasNext()) {
            // Every element must be an ExtraSprite, or the cast throws.
            ExtraSprite sprite = (ExtraSprite)it.next();
            // Removing through the iterator, not the collection, keeps fail-fast collections such
            // as ArrayList from throwing ConcurrentModificationException mid-loop. It also takes
            // the element off the list before it is recycled.
            it.remove();
            PowerUpPool.getInstance().recycle(sprite);
        }
    }

    public static void clearMagnets() {
        Iterator it = MagnetPool.getInstance().getItems().iterator();
        while (it.hasNext()) {
            ExtraSprite sprite = (ExtraSprite)it.next();
            it.remove();
            MagnetPool.getInstance().recycle(sprite);
        }
    }

    public static void clearStrongHouses() {
        Iterator it = StrongHousePool.getInstance().getItems().iterator();
        while (it.hasNext()) {
            HouseBoundsSprite sprite = (HouseBoundsSprite) it.next();
            it.remove();
            StrongHousePool.getInstance().recycle(sprite);
        }
    }

    public static void clearHouses() {
        // Same removal pattern as above, taken from getSprites; each element must be a
        // HouseSprite.
        Iterator it = HousePool.getInstance().getSprites().iterator();
        while (it.hasNext()) {
            HouseSprite sprite = (HouseSprite) it.next();
            it.remove();
            HousePool.getInstance().recycle(sprite);
        }
    }

    public static void clearClouds() {

        Iterator it = CloudPool.getInstance().getSprites().iterator();
        while (it.hasNext()) {
            CloudSprite sprite = (CloudSprite) it.next();
            it.remove();
            CloudPool.getInstance().recycle(sprite);
        }
    }
}
