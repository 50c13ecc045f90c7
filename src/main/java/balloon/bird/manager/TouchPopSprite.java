/*
 * Balloon sprite that pops on a touch-down while visible: it vibrates the device for 40 ms, asks
 * the pool's scene to pop it, then hides itself.
 */
package balloon.bird.manager;

import android.content.Context;
import android.os.Vibrator;

import balloon.bird.model.balloon.BalloonSprite;
import balloon.bird.model.balloon.BalloonType;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TouchPopSprite extends BalloonSprite {
    TouchPopSprite(BalloonPool pool, float x, float y, BalloonType type,
                   ITextureRegion textureRegion,
                   VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, type, textureRegion, vertexBufferObjectManager);
        this.pool = pool;
    }

    final BalloonPool pool;

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && this.isVisible()) {
            // Reads the activity and scene straight from the pool, so both must be set before a
            // touch arrives.
            Vibrator v = (Vibrator) pool.activity
                    .getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(40);
            pool.scene.popBalloon(this);
            // Hiding the balloon after the pop makes the isVisible check block any second pop from
            // later touches.
            this.setVisible(false);
        }
        // Returns true for every event, including moves, releases and touches on a hidden balloon,
        // so each one counts as handled.
        return true;
    }
}
