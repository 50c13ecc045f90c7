/*
 * Animation listener that hides an explosion sprite when its animation ends; its other callbacks
 * do nothing.
 */
package balloon.bird.manager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class ExplosionListener implements IAnimationListener {
	final ExplosionPool				pool;
	final AnimatedSprite	sprite;

	ExplosionListener(ExplosionPool pool, AnimatedSprite sprite) {
		this.pool = pool;
		this.sprite = sprite;
	}

	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

	}

	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
		// Hiding instead of detaching leaves removal to ExplosionPool.removeHidden, which treats
		// an invisible sprite as a finished explosion.
		sprite.setVisible(false);
	}
}
