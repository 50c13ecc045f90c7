/*
 * Sprite that switches on OpenGL dithering each time before it is drawn, and keeps the LevelScene
 * that created it.
 */
package balloon.bird.ui.scenes;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite extends Sprite {
    final LevelScene scene;
    DitheredSprite(LevelScene levelScene, float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager){
        super(x, y, textureRegion, vertexBufferObjectManager);
        scene = levelScene;
    }

    @Override
    protected void preDraw(GLState pGLState,
                           Camera pCamera) {
        // The parent setup runs first, then dithering is enabled in the shared GL state before the
        // vertices are drawn.
        super.preDraw(pGLState, pCamera);
        pGLState.enableDither();
    }
}
