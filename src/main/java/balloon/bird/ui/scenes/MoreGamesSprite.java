/*
 * Menu button that acts on a touch-down while the menu is in its MAIN state. It then posts a
 * MoreGamesRunnable to Android's UI thread and logs an analytics event.
 */
package balloon.bird.ui.scenes;

import balloon.bird.BalloonBird;

import com.google.android.gms.analytics.HitBuilders;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MoreGamesSprite extends Sprite {
    final MenuScene scene;

    MoreGamesSprite(MenuScene menuScene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager){
        super(x, y, textureRegion, vertexBufferObjectManager);
        scene = menuScene;
    }

    @Override
    public boolean onAreaTouched( final TouchEvent sceneTouchEvent,  final float touchAreaLocalX,  final float touchAreaLocalY) {
        // While MAIN, every action is consumed but only ACTION_DOWN acts. In any other state it
        // returns false, so the event passes on.
        boolean eaten = false;

        if (scene.state == SceneState.MAIN) {
            if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                scene.activity.runOnUiThread(new MoreGamesRunnable(this));
                // Sends a Google Analytics event with category button, action touch and label
                // more_games.
                BalloonBird.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").setLabel("more_games").setAction("touch").build());
            }

            eaten = true;
        }

        return eaten;
    }
}
