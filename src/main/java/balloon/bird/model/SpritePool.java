/*
 * Base for pools that count the sprites they hand out. Recycling a sprite disposes it, detaches it
 * from its parent and lowers the count.
 */
package balloon.bird.model;

import android.util.Log;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;

public abstract class SpritePool {
	protected int obtainedCount = 0;
	protected ArrayList items;

    protected SpritePool() {
	}

    protected void disposeSprite(Sprite sprite) {
        Log.d(getClass().getSimpleName(), "onHandleRecycleItem()");
        try {
            sprite.dispose();
            sprite.detachSelf();
        } catch (Exception e) {
        }
    }

	public synchronized void recycle(Sprite item) {
		if (item == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}

        disposeSprite(item);

		// A count below zero is only logged; the call still completes.
		obtainedCount--;
		if(obtainedCount < 0) {
			Debug.e("More items recycled than obtained!");
		}
	}
}
