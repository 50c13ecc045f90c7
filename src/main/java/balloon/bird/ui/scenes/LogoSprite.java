/*
 * Logo sprite that turns on OpenGL dithering each time it is about to draw, after the base class
 * has done its own pre-draw setup; it keeps a reference to its LogoScene.
 */
package balloon.bird.ui.scenes;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class LogoSprite extends Sprite {

  final LogoScene owner;

  LogoSprite(LogoScene pLogoScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    this.owner = pLogoScene;
  }

  @Override
  protected void preDraw(GLState pGLState, Camera pCamera) {
    super.preDraw(pGLState, pCamera);
    pGLState.enableDither();
  }
}
