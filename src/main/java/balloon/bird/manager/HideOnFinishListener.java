/*
 * Animation listener that hides the pop sprite captured at construction once its animation
 * finishes; the other three callbacks do nothing.
 */
package balloon.bird.manager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

class HideOnFinishListener implements IAnimationListener {
    HideOnFinishListener(AnimatedEffectPool animatedEffectPool,
                          AnimatedSprite popSprite) {
        this.owner = animatedEffectPool;
        this.sprite = popSprite;
    }
    final AnimatedEffectPool owner;
    final AnimatedSprite sprite;
    @Override
    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
                                        int pInitialLoopCount, int pRemainingLoopCount) {
    }

    @Override
    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                        int pOldFrameIndex, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
        // Hides the stored sprite rather than the callback argument. The sprite is only made
        // invisible: it is neither detached nor taken out of the pool's list.
        sprite.setVisible(false);
    }

    @Override
    public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
                                   int pInitialLoopCount) {

    }
}
