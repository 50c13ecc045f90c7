// Stand-in for AndEngine's AnimatedSprite: steps through its tiles by the time passed in each update and tells its listener.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite animatedSprite, int initialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite animatedSprite, int oldFrameIndex, int newFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite animatedSprite, int remainingLoopCount, int initialLoopCount);

        void onAnimationFinished(AnimatedSprite animatedSprite);
    }

    private static final int LOOP_CONTINUOUS = -1;

    private boolean running, startedFired, looping;
    private float frameSeconds, progress;
    private IAnimationListener listener;

    public AnimatedSprite(float x, float y, ITiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, tiledTextureRegion, vertexBufferObjectManager);
    }

    public void animate(long frameDurationMillis, boolean loop) {
        animate(frameDurationMillis, loop, null);
    }

    // Starts from the first tile; the listener hears of it from the next update on.
    public void animate(long frameDurationMillis, boolean loop, IAnimationListener listener) {
        frameSeconds = frameDurationMillis / 1000f;
        looping = loop;
        this.listener = listener;
        progress = 0;
        startedFired = false;
        running = true;
        setCurrentTileIndex(0);
    }

    public void stopAnimation(int tileIndex) {
        running = false;
        setCurrentTileIndex(tileIndex);
    }

    public boolean isAnimationRunning() {
        return running;
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (running) {
            stepAnimation(secondsElapsed);
        }
    }

    private void stepAnimation(float secondsElapsed) {
        int loopCount = looping ? LOOP_CONTINUOUS : 0;
        if (!startedFired) {
            startedFired = true;
            if (listener != null) {
                listener.onAnimationStarted(this, loopCount);
            }
        }
        int frames = getTileCount();
        float total = frames * frameSeconds;
        progress += secondsElapsed;
        if (!looping && progress >= total) {
            showFrame(frames - 1);
            running = false;
            if (listener != null) {
                listener.onAnimationFinished(this);
            }
            return;
        }
        while (looping && total > 0 && progress >= total) {
            progress -= total;
            if (listener != null) {
                listener.onAnimationLoopFinished(this, loopCount, loopCount);
            }
        }
        showFrame(total > 0 ? Math.min(frames - 1, (int) (progress / frameSeconds)) : frames - 1);
    }

    private void showFrame(int frame) {
        int old = getCurrentTileIndex();
        if (frame != old) {
            setCurrentTileIndex(frame);
            if (listener != null) {
                listener.onAnimationFrameChanged(this, old, frame);
            }
        }
    }
}
