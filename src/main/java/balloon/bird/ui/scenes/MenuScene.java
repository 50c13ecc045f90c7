/*
 * Builds and runs the main menu. onLoadResources loads fonts, texture atlases, the button texture
 * pack, the animation strips and the balloon and effect pools. createScene then assembles the
 * background, a scaled menu plate holding the logo, buttons and high score, and two invisible
 * physics walls; it reads regions that only onLoadResources fills in, so that order is required.
 * While the scene runs, onSceneUpdate spawns a pooled balloon about every two seconds and recycles
 * balloons that are off screen, and a popped balloon plays a sound and spawns a pooled explosion.
 * The button sprites call back into toggleMusic, toggleSound and the activity, and the shared
 * state field gates them.
 */
package balloon.bird.ui.scenes;

import android.util.Log;

import balloon.bird.BalloonBird;
import balloon.bird.manager.AnimatedEffectPool;
import balloon.bird.manager.BalloonPool;
import balloon.bird.model.GameData;
import balloon.bird.model.Settings;
import balloon.bird.model.balloon.BalloonSprite;
import balloon.bird.model.balloon.BalloonType;
import balloon.bird.clouds.CloudType;
import balloon.bird.ui.activities.MainActivity;
import balloon.bird.util.MathUtils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.HashMap;
import java.util.Map;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

public class MenuScene extends BaseScene implements IUpdateHandler, IOnSceneTouchListener {

    /**
     * Shared with the button sprites in this package, which react to touches only while this is
     * MAIN.
     */
    SceneState state = SceneState.MAIN;
    /**
     * Plain bitmap atlases and their regions from loadTexture, keyed by file name without the
     * folder. createScene looks up bg_game.png, bgHouse_menu.png and the other images here.
     */
    Map atlases = new HashMap();
    Map textureRegions = new HashMap();

    private PhysicsWorld physicsWorld;

    final MainActivity activity;

    /**
     * Buildable atlases and regions for the balloon and cloud images, keyed by file name alone and
     * exposed through getBuildableRegions. A second load with the same name replaces the earlier
     * entry.
     */
    Map buildableAtlases = new HashMap();
    Map buildableRegions = new HashMap();

    /**
     * Log tag. onLoadResources replaces it with the activity's simple class name, which is also
     * sent as the tracker's screen name.
     */
    private String sceneName = "HomeScene";

    /**
     * Spawn timing in milliseconds. Because lastSpawnTime starts at 0, the first update spawns at
     * once, since the current time minus 2000 is far above 0.
     */
    long lastSpawnTime = 0;
    long spawnInterval = 2000;

    private Text highScore;
    private Text scoreText;

    private TiledSprite musicButton;
    private Text musicText;
    private Text soundText;


    //Textures
    private TiledTextureRegion musicButtonRegion;
    private TiledSprite soundButton;
    private TiledTextureRegion soundButtonRegion;
    private TiledTextureRegion popTiledRegion;
    private TiledTextureRegion explosionTiledRegion;
    private TexturePackTextureRegion plateRegion;

    private TexturePackTextureRegion playButtonRegion;
    private TexturePackTextureRegion optionsRegion;

    private TexturePackTextureRegionLibrary textureLibrary;

    /**
     * Each entry is a file name followed by width and height in full-size pixels, stored as
     * strings. loadTextures parses them and multiplies them by 0.66 when the texture size is 1280.
     */
    private final String[][] textureSpecs = {{"menu_plate.png", "1840", "1536"}, {"bg_game.png", "2048", "1536"}, {"bgHouse_menu.png", "2071", "874"}, {"logo_bird.png", "636", "554"}, {"logo.png", "945", "401"},
            {"market/bg_market_screen.png", "1536", "2048"}, {"market/confirm_dialog.png", "1060", "870"}, {"stars.png", "148", "150"},
            {"more_games.png", "561", "137"}, {"market/buy_stars_dialog_bg.png", "1444", "1236"}, {"market/dialog_overlay_bg.png", "1536", "2048"}};


    public MenuScene(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds two zero-width, full-height transparent rectangles as kinematic box bodies. One sits at
     * design width divided by 1.56 (for example 2048 / 1.56 ≈ 1312.8) and the other at design
     * width minus the horizontal margin. It needs physicsWorld, so it can only run after
     * createScene has built it.
     */
    private void addWalls() {
        final Rectangle leftWall = new Rectangle((activity.getDesignSize().x / 1.56f), 0, 0, activity.getDesignSize().y, activity.getVertexBufferObjectManager());
        final Rectangle rightWall = new Rectangle(activity.getDesignSize().x - activity.resolutionPolicy.getHorizontalMargin(), 0, 0, activity.getDesignSize().y, activity.getVertexBufferObjectManager());
        leftWall.setColor(Color.TRANSPARENT);
        rightWall.setColor(Color.TRANSPARENT);

        // Density 1, elasticity 1, friction 0.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1f, 1f, 0);
        PhysicsFactory.createBoxBody(physicsWorld, leftWall, BodyDef.BodyType.KinematicBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(physicsWorld, rightWall, BodyDef.BodyType.KinematicBody, wallFixtureDef);
        attachChild(leftWall);
        attachChild(rightWall);
    }

    /**
     * Takes a balloon from the shared pool and registers it as a touch area so it receives its own
     * touches. Z index 3 followed by sortChildren places it above the house (2) but under the menu
     * plate (5).
     */
    private void spawnBalloon() {
        BalloonSprite balloon = (BalloonSprite) BalloonPool.getInstance().obtain();
        attachChild(balloon);
        registerTouchArea(balloon);
        balloon.setZIndex(3);
        sortChildren();
    }

    /**
     * Flips the persisted music flag and keeps the button tile (0 off, 1 on), the playback and the
     * label in line with it. Music is paused or started only when its playing state differs, so
     * calling this does not restart a track that is already playing.
     */
    void toggleMusic() {
        boolean musicEnabled = Settings.getInstance(activity).isMusicEnabled();
        if (musicEnabled) {
            Settings.getInstance(activity).setMusicEnabled(false);
            musicButton.setCurrentTileIndex(0);
            if (activity.getMusic().isPlaying()) {
                activity.getMusic().pause();
            }
            musicText.setText("Music OFF");

        } else {
            if (!activity.getMusic().isPlaying()) {
                activity.getMusic().play();

            }
            Settings.getInstance(activity).setMusicEnabled(true);
            musicButton.setCurrentTileIndex(1);
            musicText.setText("Music ON");
        }
        // The label width changes between ON and OFF, so the label is centred under the button
        // again. The rule is x = button x + (button width − text width) / 2; for example, a
        // 200-wide button and 120-wide text give an offset of 40. y is the button's bottom edge
        // minus 50.
        musicText.setPosition(musicButton.getX() + ((musicButton.getWidth() - musicText.getWidth()) / 2), musicButton.getY() + musicButton.getHeight() - 50);
    }

    /**
     * Follows the same steps as toggleMusic for the sound flag, but starts or stops no audio; only
     * the setting, the tile and the label change.
     */
    void toggleSound() {
        boolean soundEnabled = Settings.getInstance(activity).isSoundEnabled();
        if (soundEnabled) {
            Settings.getInstance(activity).setSoundEnabled(false);
            soundButton.setCurrentTileIndex(0);
            soundText.setText("Sound OFF");
        } else {
            Settings.getInstance(activity).setSoundEnabled(true);
            soundButton.setCurrentTileIndex(1);
            soundText.setText("Sound ON");
        }
        // Centred horizontally under the sound button again, because the text width changes
        // between ON and OFF.
        soundText.setPosition(soundButton.getX() + ((soundButton.getWidth() - soundText.getWidth()) / 2), musicButton.getY() + musicButton.getHeight() - 50);
    }

    /**
     * Returns the pop animation for 0, the explosion animation for 1 and null for any other index.
     * Both regions are set in onLoadResources.
     */
    public TiledTextureRegion getTiledRegion(int index) {
        switch (index) {
            case 0:
                return popTiledRegion;
            case 1:
                return explosionTiledRegion;
        }
        return null;
    }

    @Override
    public void onSceneUpdate(float v) {
        // A balloon spawns once more than spawnInterval ms have passed since the last spawn. For
        // example, a spawn at t=10000 allows the next one once the clock passes 12000.
        if (System.currentTimeMillis() - spawnInterval > lastSpawnTime) {
            spawnBalloon();
            lastSpawnTime = System.currentTimeMillis();
        }
        // Balloons that have left the screen go back to the pool on every update, not only on
        // spawn frames.
        BalloonPool.getInstance().recycleOffscreen();
    }

    public void popBalloon(BalloonSprite balloonSprite) {
        // The sound name is "boom" plus the number from MathUtils.randomInt(1, 2). The explosion
        // spawns without the extra drop.
        activity.soundBank.play("boom" + MathUtils.randomInt(1, 2));
        spawnExplosion(balloonSprite, false);
    }

    /**
     * Centres the pooled effect on the balloon using x = left + width / 2, truncated to int; a
     * balloon at 100 with width 51 gives 125. Z index 2 with sortChildren puts effects under
     * balloons (3) and the plate (5).
     */
    public void spawnExplosion(BalloonSprite balloonSprite, boolean dropExtra) {
        int x = (int) (balloonSprite.getX() + (balloonSprite.getWidth() / 2));
        int y = (int) (balloonSprite.getY() + (balloonSprite.getHeight() / 2));

        AnimatedSprite effect = (AnimatedSprite) AnimatedEffectPool.getInstance().spawn(x, y, dropExtra);
        attachChild(effect);
        effect.setZIndex(2);
        sortChildren();
    }

    /**
     * Creates one atlas of exactly w×h per image, loads "gfx/" + folder + name into it and stores
     * the atlas and region under name. Buildable atlases are packed before loading; a build or
     * load failure is only logged, and the region stays in the map.
     */
    public void loadTexture(String folder, String name, int w, int h, boolean buildable) {
        Log.d(sceneName, "loadTexture: " + folder + name + " (" + w + "x" + h + ")");

        if (buildable) {
            buildableAtlases.put(name, new BuildableBitmapTextureAtlas(activity.getTextureManager(), w, h));
            buildableRegions.put(name, BitmapTextureAtlasTextureRegionFactory.createFromAsset((BuildableBitmapTextureAtlas) buildableAtlases.get(name), activity, "gfx/" + folder + name));
            try {
                ((BuildableBitmapTextureAtlas) buildableAtlases.get(name)).build(new BlackPawnTextureAtlasBuilder(0, 1, 1));
                ((BuildableBitmapTextureAtlas) buildableAtlases.get(name)).load();
            } catch (Exception e) {
                Debug.e(e);
            }
        } else {
            // Non-buildable images are placed at the atlas origin with bilinear filtering and
            // premultiplied alpha, so each image is expected to fit within w×h.
            atlases.put(name, new BitmapTextureAtlas(activity.getTextureManager(), w, h, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
            textureRegions.put(name, BitmapTextureAtlasTextureRegionFactory.createFromAsset((BitmapTextureAtlas) atlases.get(name), activity, "gfx/" + folder + name, 0, 0));
            ((BitmapTextureAtlas) atlases.get(name)).load();
        }
    }

    @Override
    public Scene createScene() {
        boolean musicEnabled = Settings.getInstance(activity).isMusicEnabled();
        boolean soundEnabled = Settings.getInstance(activity).isSoundEnabled();

        // Gravity is (0, -2) and sleeping is disallowed. Registering the world as an update
        // handler steps the simulation every frame, and the activity is registered as well so it
        // receives scene updates.
        physicsWorld = new PhysicsWorld(new Vector2(0, -2f), false);

        setBackgroundEnabled(true);
        setOnSceneTouchListener(this);
        registerUpdateHandler(physicsWorld);
        registerUpdateHandler(activity);

        // This sprite becomes the SpriteBackground below. Among the attached children, the house
        // has z 2, balloons 3, the plate 5 and the more-games button 10.
        Sprite bgSprite = new BackgroundSprite(this, 0, 0, (ITextureRegion) textureRegions.get("bg_game.png"), activity.getVertexBufferObjectManager());
        bgSprite.setZIndex(1);
        Sprite houseSprite = new Sprite(0, 0, (ITextureRegion) textureRegions.get("bgHouse_menu.png"), activity.getVertexBufferObjectManager());
        houseSprite.setZIndex(2);
        Sprite menuPlateBgSprite = new Sprite(0, 0, (ITextureRegion) textureRegions.get("menu_plate.png"), activity.getVertexBufferObjectManager());
        menuPlateBgSprite.setZIndex(5);

        Sprite playButton = new StartGameSprite(this, 0, 0, playButtonRegion, activity.getVertexBufferObjectManager());
        Sprite optionsButton = new OptionsSprite(this, 0, 0, optionsRegion, activity.getVertexBufferObjectManager());
        Sprite plate = new Sprite(0, 0, plateRegion, activity.getVertexBufferObjectManager());
        musicButton = new MusicButtonSprite(this, 0, 0, musicButtonRegion, activity.getVertexBufferObjectManager());
        // Tile 1 shows the enabled state and tile 0 the disabled one, matching toggleMusic and
        // toggleSound.
        musicButton.setCurrentTileIndex((musicEnabled) ? 1 : 0);
        soundButton = new SoundButtonSprite(this, 0, 0, soundButtonRegion, activity.getVertexBufferObjectManager());
        Sprite moreGamesSprite = new MoreGamesSprite(this, 0, 0, (ITextureRegion) textureRegions.get("more_games.png"), activity.getVertexBufferObjectManager());

        addWalls();

        soundButton.setCurrentTileIndex((soundEnabled) ? 1 : 0);

        // AndEngine sizes a Text's buffer from its initial string, so these placeholders reserve
        // room: 15 characters for the score and nine for "Music OFF" or "Sound OFF".
        highScore = new Text(0, 0, activity.whiteBigFont, "High score:", activity.getVertexBufferObjectManager());
        scoreText = new Text(0, 0, activity.whiteBigFont, "000000000000000", activity.getVertexBufferObjectManager());
        musicText = new Text(0, 0, activity.whiteFont, "Music XXX", activity.getVertexBufferObjectManager());
        soundText = new Text(0, 0, activity.whiteFont, "Sound XXX", activity.getVertexBufferObjectManager());

        musicText.setText("Music " + ((musicEnabled) ? "ON" : "OFF"));
        soundText.setText("Sound " + ((soundEnabled) ? "ON" : "OFF"));

        setBackground(new SpriteBackground(bgSprite));

        Sprite logoBird = new Sprite(0, 0, (ITextureRegion) textureRegions.get("logo_bird.png"), activity.getVertexBufferObjectManager());
        Sprite logo = new Sprite(0, 0, (ITextureRegion) textureRegions.get("logo.png"), activity.getVertexBufferObjectManager());

        // The 1280 texture set is drawn at 0.66 so it matches the full-size layout; loadTextures
        // shrinks the atlases by the same factor.
        if (activity.getTextureSize() == 1280) {
            playButton.setScale(0.66f);
            optionsButton.setScale(0.66f);
            plate.setScale(0.66f);
        }

        // The house starts at one third of the design width and is bottom-aligned with the visible
        // area: y = design height − vertical margin − house height.
        houseSprite.setPosition(activity.getDesignSize().x / 3, activity.getDesignSize().y - activity.resolutionPolicy.getVerticalMargin() - houseSprite.getHeight());
        // The menu items are children of the plate, so their positions below are in plate
        // coordinates and they inherit the plate's scale.
        menuPlateBgSprite.attachChild(logo);
        menuPlateBgSprite.attachChild(logoBird);
        menuPlateBgSprite.attachChild(playButton);
        menuPlateBgSprite.attachChild(optionsButton);
        menuPlateBgSprite.attachChild(musicButton);
        menuPlateBgSprite.attachChild(soundButton);
        menuPlateBgSprite.attachChild(plate);

        // The label is shown only once a high score exists; onHide shows it when one appears later.
        menuPlateBgSprite.attachChild(highScore);
        highScore.setVisible(GameData.getInstance(activity).getHighscore() != 0);

        //POSITION ELEMENTS IN MENU
        menuPlateBgSprite.setScale((activity.getUsableHeight() / activity.getDesignSize().y) + 0.01f);
        menuPlateBgSprite.setPosition(-menuPlateBgSprite.getWidth() / 8, 0);

        // Positions here are fractions of the plate's unscaled width and height.
        logoBird.setPosition((menuPlateBgSprite.getWidth() * 0.639857f), (menuPlateBgSprite.getHeight() * 0.109642856f));
        logoBird.setZIndex(10);

        // Each button goes to a fraction of the plate size, minus half the width and height lost
        // to scaling, because a scaled sprite shrinks about its centre. A 300-wide button at 0.66
        // is 198 wide, so x moves left by 51 to keep its visible left edge on the mark.
        playButton.setPosition((float) ((menuPlateBgSprite.getWidth() * 0.26869228f) - ((playButton.getWidth() - playButton.getWidthScaled()) / 2)), (float) ((menuPlateBgSprite.getHeight() * 0.33571428f) - ((playButton.getHeight() - playButton.getHeightScaled()) / 2)));
        optionsButton.setPosition((float) ((menuPlateBgSprite.getWidth() * 0.26869228f) - ((optionsButton.getWidth() - optionsButton.getWidthScaled()) / 2)), (float) ((menuPlateBgSprite.getHeight() * 0.49214286f) - ((optionsButton.getHeight() - optionsButton.getHeightScaled()) / 2)));

        // These set the gap below the options button and the gap between the label and the score.
        // Both are adjusted for the 1280 set, where the two texts are scaled.
        int highScorePositionY = 40;
        int scorePositionX = 7;

        if (activity.getTextureSize() == 1280) {
            highScorePositionY = 50;
            scorePositionX = 5;
            highScore.setScale(0.66f);
            scoreText.setScale(0.9f);
        }

        // The label sits under the options button's scaled bottom edge, plus the gap.
        highScore.setPosition(optionsButton.getX(), (highScorePositionY + (optionsButton.getY() + optionsButton.getHeightScaled())));

        // scoreText is a child of the label, so its x is the label width plus the gap, measured in
        // label coordinates.
        scoreText.setPosition((highScore.getWidth() + scorePositionX), 0);
        highScore.attachChild(scoreText);
        // Shows the stored high score; onHide refreshes it later.
        scoreText.setText(String.valueOf(GameData.getInstance(activity).getHighscore()));

        plate.setPosition((float) ((menuPlateBgSprite.getWidth() * 0.26869228f) - ((plate.getWidth() - plate.getWidthScaled()) / 2)), (float) ((menuPlateBgSprite.getHeight() * 0.6575f) - ((plate.getHeight() - plate.getHeightScaled()) / 2)));

        // The music and sound buttons share one row at the same height fraction and get the same
        // scale compensation as the other buttons.
        musicButton.setPosition((float) (((menuPlateBgSprite.getWidth() * 0.27050403f) - ((musicButton.getWidth() - musicButton.getWidthScaled()) / 2))), (menuPlateBgSprite.getHeight() * 0.82857144f) - ((musicButton.getHeight() - musicButton.getHeightScaled()) / 2));
        soundButton.setPosition((float) (((menuPlateBgSprite.getWidth() * 0.4041157f) - ((soundButton.getWidth() - soundButton.getWidthScaled()) / 2))), (menuPlateBgSprite.getHeight() * 0.82857144f) - ((soundButton.getHeight() - soundButton.getHeightScaled()) / 2));

        // The labels sit under their buttons, where toggleMusic and toggleSound centre them again.
        musicText.setPosition(musicButton.getX() + ((musicButton.getWidth() - musicText.getWidth()) / 2), musicButton.getY() + musicButton.getHeight() - 50);
        soundText.setPosition(soundButton.getX() + ((soundButton.getWidth() - soundText.getWidth()) / 2), musicButton.getY() + musicButton.getHeight() - 50);
        menuPlateBgSprite.attachChild(musicText);
        menuPlateBgSprite.attachChild(soundText);

        logo.setPosition((menuPlateBgSprite.getWidth() * 0.26869228f), (menuPlateBgSprite.getHeight() * 0.046f));
        logo.setZIndex(9);

        // The more-games button is attached to the scene itself, not the plate, at the
        // bottom-right corner inside the margins.
        moreGamesSprite.setPosition(activity.getDesignSize().x - moreGamesSprite.getWidth() - activity.resolutionPolicy.getHorizontalMargin(), (activity.getDesignSize().y) - moreGamesSprite.getHeight() - activity.resolutionPolicy.getVerticalMargin());
        moreGamesSprite.setZIndex(10);

        // Only registered sprites receive onAreaTouched. The plate's children are registered with
        // the scene directly.
        registerTouchArea(moreGamesSprite);

        registerTouchArea(playButton);
        registerTouchArea(optionsButton);
        registerTouchArea(musicButton);
        registerTouchArea(soundButton);

        attachChild(menuPlateBgSprite);
        attachChild(houseSprite);
        attachChild(moreGamesSprite);
        // Applies the z indices set above to the scene's children.
        sortChildren();
        return this;
    }

    @Override
    public void onLoadResources() {

        // Loads fonts, then all bitmap textures, then the button texture pack and the animation
        // strips. The balloon and effect pools are initialised last with this scene.
        activity.loadFonts();

        loadTextures();

        sceneName = MathUtils.getSimpleClassName(activity);
        BalloonBird.getTracker().setScreenName(sceneName);

        try {
            // The button images come from one texture pack described by gfx/menu_buttons.xml. The
            // regions are picked from it by index below.
            TexturePack mTexturePack = new TexturePackLoader(activity.getAssets(), activity.getTextureManager()).loadFromAsset("gfx/menu_buttons.xml", "gfx/");
            mTexturePack.loadTexture();
            textureLibrary = mTexturePack.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            Debug.e(e);
        }

        playButtonRegion = textureLibrary.get(0);
        optionsRegion = textureLibrary.get(4);
        plateRegion = textureLibrary.get(1);

        // Animation strips are cut into a 3 × 1 grid for the pop and a 3 × 3 grid for the
        // explosion, each loaded into its own atlas.
        BitmapTextureAtlas popAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1290, 430, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        popTiledRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(popAtlas, activity.getAssets(), "gfx/sprite_pop.png", 0, 0, 3, 1);
        popAtlas.load();

        BitmapTextureAtlas explosionAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1908, 1350, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        explosionTiledRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(explosionAtlas, activity.getAssets(), "gfx/sprite_explosion.png", 0, 0, 3, 3);
        explosionAtlas.load();

        BitmapTextureAtlas musicButtonAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 398, 202, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The music and sound buttons are 2 × 1 tile strips taken from the folder for the current
        // texture size.
        musicButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(musicButtonAtlas, activity.getAssets(), "gfx/" + activity.getTextureSize() + "/button_music.png", 0, 0, 2, 1);

        BitmapTextureAtlas soundButtonAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 393, 206, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        soundButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(soundButtonAtlas, activity.getAssets(), "gfx/" + activity.getTextureSize() + "/button_sound.png", 0, 0, 2, 1);

        musicButtonAtlas.load();
        soundButtonAtlas.load();

        // The pools must be ready before onSceneUpdate first spawns a balloon and before any
        // explosion spawns.
        BalloonPool.getInstance().init(activity.getVertexBufferObjectManager(), this, activity);
        AnimatedEffectPool.getInstance().init(activity.getVertexBufferObjectManager(), this, activity);
    }

    /**
     * Refreshes the score text whenever this scene is hidden, and shows the label with it once a
     * high score exists. Visibility is only switched on here, never off.
     */
    @Override
    public void onHide() {
        scoreText.setText(String.valueOf(GameData.getInstance(activity).getHighscore()));
        if (GameData.getInstance(activity).getHighscore() > 0) {
            highScore.setVisible(true);
        }
    }

    /**
     * Returns the same map this scene fills, not a copy.
     */
    public Map getBuildableRegions() {
        return buildableRegions;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // At scene level, only ACTION_DOWN events are consumed; any other action returns false.
        return pSceneTouchEvent.isActionDown();
    }

    /**
     * Stays null until createScene builds the world.
     */
    public PhysicsWorld getPhysicsWorld() {
        return physicsWorld;
    }

    public void loadTextures() {
        // For the 1280 set, full-size dimensions of the non-buildable images are scaled by 0.66
        // and truncated, so 2048 becomes 1351.
        float scale = 1;
        if (activity.getTextureSize() == 1280) {
            scale = 0.66f;
        }

        //load balloon imgs we will later use
        for (BalloonType balloonType : BalloonType.values()) {
            // Balloon and cloud atlases are four pixels larger in each dimension than the type's
            // size, which leaves room for the builder's spacing and padding. These sizes are not
            // multiplied by scale; the images come from the folder for the current texture size.
            loadTexture(activity.getTextureSize() + "/balloons/", balloonType.getTextureName(), balloonType.getWidth() + 4, balloonType.getHeight() + 4, true);
        }
        for (CloudType cloudType : CloudType.values()) {
            loadTexture(activity.getTextureSize() + "/clouds/", cloudType.getTextureName(), cloudType.getWidth() + 4, cloudType.getHeight() + 4, true);
        }

        for (String[] s : textureSpecs)
            loadTexture(activity.getTextureSize() + "/", s[0], (int) (Integer.valueOf(s[1]) * scale), (int) (Integer.valueOf(s[2]) * scale), false);
    }
}
