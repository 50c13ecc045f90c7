/*
 * Animation listener whose four callbacks do nothing, so an AnimatedSprite can be given a listener
 * that ignores start, frame changes, loop ends and finish; it holds the GameScene passed to it.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.AnimatedSprite;

class NoOpAnimationListener implements AnimatedSprite.IAnimationListener {

  final GameScene owner;

  NoOpAnimationListener(GameScene pGameScene) {
    this.owner = pGameScene;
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
  }
}
