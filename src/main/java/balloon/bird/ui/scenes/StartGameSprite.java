/*
 * Menu button that asks the activity to open the game on a touch-down, only while the owning
 * MenuScene is in its MAIN state.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class StartGameSprite extends Sprite {
    final MenuScene scene;

    StartGameSprite(MenuScene menuScene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager){
        super(x, y, textureRegion, vertexBufferObjectManager);
        scene = menuScene;
    }

    @Override
    public boolean onAreaTouched( final TouchEvent sceneTouchEvent,  final float touchAreaLocalX,  final float touchAreaLocalY) {
        // Returns true for any action while MAIN, so the whole gesture is consumed. Outside MAIN
        // it returns false and does nothing.
        boolean eaten = false;

        if (scene.state == SceneState.MAIN) {
            if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                scene.activity.openGame();
            }
            eaten = true;
        }

        return eaten;
    }
}
