/*
 * Item sprite that behaves exactly like ItemSprite, with no touch or draw handling of its own. It
 * only adds a reference to the LevelScene that created it.
 */
package balloon.bird.ui.scenes;

import balloon.bird.model.ItemSprite;
import balloon.bird.model.SpriteType;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Item sprite without touch or draw overrides. It only keeps a reference to its level scene.
 */
class Tab2ButtonSprite extends ItemSprite {

  /**
   * Kept only for the owning scene's use; nothing in this class reads it.
   */
  final LevelScene owner;

  Tab2ButtonSprite(LevelScene pLevelScene, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, SpriteType pSpriteType) {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pSpriteType);
    this.owner = pLevelScene;
  }
}
