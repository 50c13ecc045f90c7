/*
 * Splash scene that shows a logo centred on a grey background. onLoadResources must run before
 * createScene, because createScene builds the sprite from the logoRegion that it fills.
 */
package balloon.bird.ui.scenes;

import balloon.bird.ui.activities.MainActivity;
import balloon.bird.util.MathUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

public class LogoScene extends BaseScene {

  /**
   * Kept here because the constructor calls super(), not super(activity), so the inherited
   * getActivity() returns null for this scene.
   */
  private final MainActivity activity;
  private Sprite logoSprite;
  private TextureRegion logoRegion;

  public LogoScene(MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public Scene createScene() {
    setBackgroundEnabled(true);

    this.logoSprite = new LogoSprite(this, 0, 0, logoRegion, this.activity.getVertexBufferObjectManager());
    // Scales the logo to 60% of the usable width; e.g. a usable width of 480 and an 800-wide logo
    // give a scale of 0.36.
    logoSprite.setScale(this.activity.getUsableWidth() * 0.6f / logoSprite.getWidth());
    logoSprite.setPosition(
            this.activity.getDesignSize().x / 2 - logoSprite.getWidth() / 2,
            this.activity.getDesignSize().y / 2 - logoSprite.getHeight() / 2
    );

    setBackground(new Background(MathUtils.createColor(45, 45, 45)));
    attachChild(logoSprite);

    return this;
  }

  @Override
  public void onLoadResources() {
    // The atlas is 800 by 216, and the asset is placed at its origin, so the image must fit within
    // that area.
    BitmapTextureAtlas mLogoTexture = new BitmapTextureAtlas(this.activity.getTextureManager(), 800, 216, TextureOptions.DEFAULT);
    logoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLogoTexture, this.activity, "gfx/logo_protech.png", 0, 0);
    mLogoTexture.load();

  }
}
