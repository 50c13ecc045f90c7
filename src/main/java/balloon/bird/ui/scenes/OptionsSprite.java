/*
 * Menu button that opens the activity's shop on a touch-down, but only while the owning MenuScene
 * is in its MAIN state.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class OptionsSprite extends Sprite {
    final MenuScene scene;

   OptionsSprite(MenuScene menuScene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager){
        super(x, y, textureRegion, vertexBufferObjectManager);
        scene = menuScene;
    }

    @Override
    public boolean onAreaTouched( final TouchEvent sceneTouchEvent,  final float touchAreaLocalX,  final float touchAreaLocalY) {
        // Consumes every action while MAIN but acts only on ACTION_DOWN; outside MAIN it returns
        // false.
        boolean eaten = false;

        if (scene.state == SceneState.MAIN) {
            if (sceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                scene.activity.openShop();
            }
            eaten = true;
        }
        return eaten;
    }
}
