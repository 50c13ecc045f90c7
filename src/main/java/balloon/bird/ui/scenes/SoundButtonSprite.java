/*
 * Tiled menu button whose tile the scene switches between off (0) and on (1). A touch-down in the
 * MAIN state calls MenuScene.toggleSound.
 */
package balloon.bird.ui.scenes;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SoundButtonSprite extends TiledSprite {
    final MenuScene scene;

    SoundButtonSprite(MenuScene menuScene, float x, float y, ITiledTextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager){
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
                scene.toggleSound();
            }

            eaten = true;
        }

        return eaten;
    }
}
