/*
 * Runs one round of the game: a bird with a Box2D body is pushed up and right on each tap, while
 * object pools keep clouds, houses, balloons and two kinds of extras coming around it. createScene
 * reads the textures, texture packs and music that onLoadResources loads, so onLoadResources must
 * run first. createScene then builds the sprites, the bodies, and the HUD with its pause and
 * game-over panels. Each frame, onSceneUpdate refills the pools, sets speeds from the score, times
 * running effects, and tests the bird against balloons, extras and house bounds by centre
 * distance. Hits pop balloons and add score, start a timed "badie" (weight, reversed gravity,
 * night) or a magnet "goodie", or kill the bird; gameOver, restartGame and setPaused move the
 * round between states.
 */
package balloon.bird.ui.scenes;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;

import balloon.bird.BalloonBird;
import balloon.bird.R;
import balloon.bird.manager.CloudPool;
import balloon.bird.manager.ExplosionPool;
import balloon.bird.manager.HousePool;
import balloon.bird.manager.StrongHousePool;
import balloon.bird.manager.MagnetPool;
import balloon.bird.manager.ObstaclePool;
import balloon.bird.manager.PowerUpPool;
import balloon.bird.manager.TextPool;
import balloon.bird.model.GameData;
import balloon.bird.model.ItemSprite;
import balloon.bird.model.Point2;
import balloon.bird.model.Settings;
import balloon.bird.model.TimedText;
import balloon.bird.model.balloon.BalloonSprite;
import balloon.bird.model.balloon.BalloonType;
import balloon.bird.clouds.CloudSprite;
import balloon.bird.clouds.CloudType;
import balloon.bird.model.extra.ExtraSprite;
import balloon.bird.model.extra.ExtraType;
import balloon.bird.hats.HatType;
import balloon.bird.houses.HouseBoundsSprite;
import balloon.bird.houses.HouseSprite;
import balloon.bird.houses.HouseType;
import balloon.bird.houses.HouseVariant;
import balloon.bird.ui.activities.MainActivity;
import balloon.bird.util.DistanceCalculator;
import balloon.bird.util.MathUtils;
import balloon.bird.util.PoolClearer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.google.android.gms.analytics.HitBuilders;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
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

public class GameScene extends BaseScene implements IOnSceneTouchListener {

    /**
     * Log tag. onLoadResources replaces it with MathUtils.getSimpleClassName(this), and because
     * the field is static that change is seen by every instance.
     */
    static String TAG = "GameScene";

    /**
     * Density 1, elasticity 0.1, friction 0. The same definition serves the player, the falling
     * dead bird, the falling hat and launched extras.
     */
    public static final FixtureDef ballFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.1f, 0f);

    /**
     * Set by activateGoodie and cleared by endGoodie. Together with badieActive it decides whether
     * pause time is stamped and then added back to the effect end times.
     */
    private boolean magnetTimerOn;

    /**
     * Wall-clock time in ms at which the goodie ends. checkGoodieExpiry compares it with the
     * current time, and accumulateEffectTime pushes it later by the length of a pause.
     */
    private long magnetStopTime;
    /**
     * Stamped by markEffectStart when the game pauses during an effect. effectElapsed then holds
     * the length of that pause.
     */
    private long effectStartTime;
    private long effectElapsed;
    private boolean badieActive;
    /**
     * Makes the one-second warning sound in updateBadieEffect play only once per badie.
     * resetEffects clears it.
     */
    private boolean reverseWarned;
    private Sprite hatIcon;
    private Text hatCountText;
    Sprite pausePanel;

    /**
     * These two time the PowerUpPool spawns in onSceneUpdate. balloonNextTime starts at 7000, an
     * absolute ms value long past, so that check passes as soon as its other conditions hold.
     */
    long balloonNextTime;
    long balloonSpawnDelay;
    /**
     * Timers for the MagnetPool spawns. The first one can happen 3 to 6 seconds after
     * construction.
     */
    private long extraNextTime;
    private long extraSpawnDelay;

    private ItemSprite hatHipster;
    private ItemSprite hatSnapback;
    private ItemSprite hatCowboy;
    private ItemSprite hatCrown;
    private ItemSprite hatBandana;
    private ItemSprite hatUshanka;

    private Text scoreText;

    private Text timerText;

    /**
     * Keeps the score of the last finished round, because gameOver sets score back to 0 right
     * after copying it here.
     */
    int finalScore = 0;

    private PhysicsWorld physicsWorld;


    private Text gameOverTitle;
    private Sprite nightCover;

    TexturePackTextureRegionLibrary spriteLibrary;
    /**
     * Frames for the bird, the balloon pop and the explosion. getTiledRegion hands popRegion and
     * explosionRegion out by number.
     */
    private TiledTextureRegion birdTiledRegion;
    private TiledTextureRegion popRegion;

    private TexturePackTextureRegion playButtonRegion;
    private TexturePackTextureRegion menuButtonRegion;
    private TexturePackTextureRegion shareButtonRegion;
    private TexturePackTextureRegion scorePanelRegion;
    private TexturePackTextureRegion againButtonRegion;

    private ExtraSprite ketlebellSprite;
    private TexturePackTextureRegionLibrary hatsLibrary;
    private TiledTextureRegion explosionRegion;
    private TexturePackTextureRegionLibrary extraLibrary;
    private TexturePackTextureRegion ketlebellIconRegion;
    private TexturePackTextureRegion gravityIconRegion;
    private TexturePackTextureRegion nightIconRegion;
    private TexturePackTextureRegion magnetIconRegion;
    private Sprite ketlebellIcon;
    private Sprite gravityIcon;
    private Sprite nightIcon;
    private Sprite magnetIcon;

    /**
     * Holds the score panel, the effect icons, the timer, the hat counter and the pause and
     * game-over panels, all in screen space. createScene gives it to the camera.
     */
    HUD hud;

    /**
     * Shown in place of birdSprite when the bird is killed. It gets its own rotating body so it
     * tumbles down, and it is detached again once it drops below the view.
     */
    private Sprite deadBirdSprite;
    /**
     * Separate copy of the selected hat that falls alongside the dead bird. It is null when no hat
     * is selected.
     */
    private Sprite wornHat = null;

    public AnimatedSprite birdSprite;

    private Sprite scorePanel;

    /**
     * The player body exists from createPlayerBody to destroyPlayerBody; gameOver destroys it and
     * restartGame makes a new one. The dead-bird body lives only while the dead bird falls.
     */
    private PhysicsConnector playerConnector;
    private Body playerBody;
    private PhysicsConnector deadBirdConnector;
    private Body deadBirdBody;

    /**
     * Velocity applied on each tap. updateSpawnRanges rewrites both values every frame unless an
     * effect is running. reverseGravity flips the sign of the vertical one, and the weight divides
     * the horizontal one by 3.
     */
    private float verticalVelocity;
    private float horizontalVelocity;

    private PhysicsConnector wornHatConnector;
    private Body wornHatBody;

    private TexturePackTextureRegion snapbackRegion;
    private TexturePackTextureRegion cowboyRegion;
    private TexturePackTextureRegion crownRegion;
    private TexturePackTextureRegion bandanaRegion;
    private TexturePackTextureRegion ushankaRegion;
    private TexturePackTextureRegion hipsterRegion;

    /**
     * gravityFlipped marks reversed gravity for resetEffects. magnetActive makes onSceneUpdate
     * pull balloons towards the bird and decides whether resuming restarts the magnet music.
     */
    private boolean gravityFlipped;
    private boolean magnetActive;

    /**
     * True while a badie runs, and also set by launchDeadBird. While it is set, updateSpawnRanges
     * returns early, power-ups neither spawn nor launch, and any visible power-up is hidden.
     */
    private boolean effectActive = false;
    private boolean birdDead;
    /**
     * Whole seconds, 4 to 7, drawn by whichever of activateGoodie and activateBadie ran last.
     * updateTimerText counts it down from badieStartTime, and accumulateEffectTime adds paused
     * seconds to it.
     */
    private int effectDuration;

    /**
     * Range in ms for the random spawn delays; updateSpawnRanges sets it from the score tier.
     */
    private int spawnMin;
    private int spawnMax;

    /**
     * Downward gravity in physics units; the sign is flipped for reversed gravity and tripled for
     * the weight. smallScreen marks 1280 textures, for which most HUD items are scaled down.
     */
    private float gravity;
    private boolean smallScreen;
    /**
     * Bird y from the previous frame. Comparing it with the current y tells rising from falling
     * for the animation and for the dead bird's push.
     */
    private float lastBirdY;


    long badieStartTime;
    long goodieStartTime;

    /**
     * Spot centred on the nest where a round starts; restartGame returns the bird here.
     */
    float startX;
    float startY;

    /**
     * Alpha the night cover fades in to. updateSpawnRanges raises it to 0.9 and then 1.0 in the
     * top score tiers, and lower tiers keep the last value.
     */
    private float nightAlpha = 0.85f;
    private MoveModifier balloonMover;

    /**
     * Hat sprite attached as a child of birdSprite while flying; wornHat is the detached copy used
     * for the fall.
     */
    ItemSprite wornHatItem = null;
    /**
     * lives is read only by addBalloonScore, which adds score while it is above zero.
     */
    private int score = 0;
    private int lives = 5;
    private Text counterText;
    private Sprite houseSprite;

    /**
     * Wall-clock time in ms at which the running badie ends; updateBadieEffect compares it with
     * the current time.
     */
    private long badieEndTime;
    boolean paused = false;

    private Text gameOverScoreText;

    // sound fx

    Music backgroundMusic = null;
    /**
     * backgroundMusic stays null when music is off in Settings. Night and magnet music are loaded
     * regardless, both looping at full volume.
     */
    private Music nightMusic = null;
    private Music magnetMusic = null;


    /**
     * Rows of {file name, width in pixels, height in pixels} stored as strings. loadGameTextures
     * parses each row, scales it on small screens, and loads it into a plain atlas keyed by file
     * name.
     */
    private final String[][] assetTable = {
        // Format: { filename, width, height }
        { "bg_game.png", "2048", "1536" }, // 0
        { "bg_menu.png", "1318", "1192" }, // 1
        { "bg_pause.png", "1318", "939" }, // 2
        { "night_cover.png", "2048", "1536" }, // 3
        { "dead_bird.png", "228", "96" }, // 4
        { "bird_nest.png", "250", "114" }, // 5
        { "start_house.png", "412", "401" }, // 6
        { "hat.png", "166", "133" }, // 7
        { "stars.png", "148", "150" }, // 8
    };


    /**
     * Atlases and regions keyed by texture file name. The bitmap maps hold the assetTable images,
     * and the buildable maps hold balloons, extras, clouds and houses, which getExtraTextures
     * exposes.
     */
    Map bitmapAtlases = new HashMap();
    Map bitmapRegions = new HashMap();
    Map buildableAtlases = new HashMap();
    Map buildableRegions = new HashMap();


    boolean gameOver;
    /**
     * Handed to the SimpleFacebook configuration in onLoadResources.
     */
    private Permission[] facebookPermissions = new Permission[] {
            Permission.EMAIL,
            Permission.USER_FRIENDS
    };


    /**
     * Chooses the gravity and the small-screen flag from the activity's texture size and seeds the
     * spawn timers; no sprite exists yet.
     */
    public GameScene(MainActivity activity) {

        super(activity);

        gameOver = false;

        // 68.181816 is 45 divided by 0.66, the same factor updateSpawnRanges divides the speeds by
        // for 1920 textures, so motion keeps its shape at that size.
        gravity = getActivity().getTextureSize() == 1920 ? 68.181816f : 45.0f;
        smallScreen = getActivity().getTextureSize() == 1280;
        balloonNextTime = 7000;
        // First delay for the power-up spawner. Once the first power-up spawns, it is redrawn from
        // spawnMin..spawnMax.
        balloonSpawnDelay = MathUtils.randomInt(10000, 20000);
        extraSpawnDelay = MathUtils.randomInt(3000, 6000);
        extraNextTime = System.currentTimeMillis() + extraSpawnDelay;

    }


    /**
     * Builds the pause panel once from bg_pause.png with PLAY, AGAIN and MENU buttons and labels
     * as its children, so positions are relative to the panel. setPaused attaches and detaches it
     * on the HUD. Needs hud, the fonts and the button regions to exist already.
     */
    private void buildPauseMenu() {

        Sprite playSprite = new ResumeSprite(this, 0, 0, playButtonRegion, getActivity()
            .getVertexBufferObjectManager());
        Sprite resetSprite = new ResetSprite(this, 0, 0, menuButtonRegion, getActivity()
            .getVertexBufferObjectManager());
        Sprite againSprite = new RestartSprite(this, 0, 0, againButtonRegion, getActivity()
            .getVertexBufferObjectManager());
        // Small screens show the buttons at 0.66 scale, which they scale about their own centres.
        if (smallScreen) {
            Sprite[] ss = new Sprite[] { playSprite, resetSprite, againSprite };
            for (Sprite s : ss) {
                s.setScale(0.66f);
            }
        }

        pausePanel = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get("bg_pause.png"),
            getActivity().getVertexBufferObjectManager());

        // Centres the panel in design coordinates, which the HUD uses.
        pausePanel.setPosition(getActivity().getDesignSize().x / 2 - pausePanel.getWidth() / 2,
            getActivity().getDesignSize().y / 2 - pausePanel.getHeight() / 2);


        Text pauseTitle = new Text(0, 0, getActivity().orangeFont, "Paused", getActivity()
            .getVertexBufferObjectManager());
        Text continueText = new Text(0, 0, getActivity().whiteFont, "PLAY", getActivity().getVertexBufferObjectManager());
        Text againText = new Text(0, 0, getActivity().whiteFont, "AGAIN", getActivity().getVertexBufferObjectManager());
        Text menuText = new Text(0, 0, getActivity().whiteFont, "MENU", getActivity().getVertexBufferObjectManager());

        if (smallScreen) {
            Text[] ss = new Text[] { pauseTitle, continueText, againText, menuText };
            for (Text t : ss) {
                t.setScale(0.66f);
            }
        }


        // Title sits 30 or 102 px from the panel top, and the buttons start right under it.
        float yy = smallScreen ? 30 : 102;
        pauseTitle.setPosition(pausePanel.getWidth() / 2 - pauseTitle.getWidth() / 2, yy);

        yy = pauseTitle.getY() + pauseTitle.getHeight() + (smallScreen ? 10 : 0);
        // Buttons are centred on the 1/4, 1/2 and 3/4 marks of the panel width, each offset by
        // playSprite's width. With the 1318 px panel the marks are 329.5, 659 and 988.5.
        playSprite.setPosition(pausePanel.getWidth() / 4 - playSprite.getWidth() / 2,
            yy + 0);
        againSprite.setPosition(pausePanel.getWidth() / 2 - playSprite.getWidth() / 2,
            yy + 0);
        resetSprite.setPosition(pausePanel.getWidth() - pausePanel.getWidth() / 4 - playSprite.getWidth() / 2,
            yy + 0);


        // Labels go this far below each button's unscaled bottom; on small screens the value is
        // negative and lifts them into the scaled-down button area.
        yy = smallScreen ? -35 : 60;

        continueText.setPosition(playSprite.getX() + (playSprite.getWidth() - continueText.getWidth()) / 2,
            playSprite.getY() + playSprite.getHeight() + yy);
        againText.setPosition(againSprite.getX() + (againSprite.getWidth() - againText.getWidth()) / 2,
            againSprite.getY() + againSprite.getHeight() + yy);
        menuText.setPosition(resetSprite.getX() + (resetSprite.getWidth() - menuText.getWidth()) / 2,
            resetSprite.getY() + resetSprite.getHeight() + yy);


        pausePanel.attachChild(pauseTitle);
        pausePanel.attachChild(playSprite);
        pausePanel.attachChild(againSprite);
        pausePanel.attachChild(resetSprite);
        pausePanel.attachChild(continueText);
        pausePanel.attachChild(againText);
        pausePanel.attachChild(menuText);


        // Buttons are registered with the HUD here, once, when the panel is built.
        hud.registerTouchArea(playSprite);
        hud.registerTouchArea(againSprite);
        hud.registerTouchArea(resetSprite);
    }


    /**
     * Builds the game-over panel with AGAIN, MENU and SHARE. It centres itself using pausePanel's
     * size, so buildPauseMenu must run first; both panels use bg_pause.png, so the sizes match.
     */
    private void buildGameOverMenu() {

        Sprite menuSprite = new ExitSprite(this, 0, 0, menuButtonRegion, getActivity()
            .getVertexBufferObjectManager());
        Sprite againSprite = new PlayAgainSprite(this, 0, 0, againButtonRegion, getActivity()
            .getVertexBufferObjectManager());
        Sprite shareSprite = new ShareSprite(this, 0, 0, shareButtonRegion, getActivity()
            .getVertexBufferObjectManager());
        if (smallScreen) {
            Sprite[] ss = new Sprite[] { menuSprite, againSprite, shareSprite };
            for (Sprite s : ss) {
                s.setScale(0.66f);
            }
        }

        gameOverPanel = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get("bg_pause.png"),
            getActivity().getVertexBufferObjectManager());
        gameOverPanel.setPosition(getActivity().getDesignSize().x / 2 - pausePanel.getWidth() / 2,
            getActivity().getDesignSize().y / 2 - pausePanel.getHeight() / 2);


        gameOverTitle = new Text(0, 0, getActivity().orangeFont, "Game Over", getActivity()
            .getVertexBufferObjectManager());

        gameOverScoreText = new Text(0, 0, getActivity().greenBigFont, "Score: 999 999", getActivity()
            .getVertexBufferObjectManager());
        Text againText = new Text(0, 0, getActivity().whiteFont, "AGAIN", getActivity().getVertexBufferObjectManager());
        Text menuText = new Text(0, 0, getActivity().whiteFont, "MENU", getActivity().getVertexBufferObjectManager());
        Text shareText = new Text(0, 0, getActivity().whiteFont, "SHARE", getActivity().getVertexBufferObjectManager());

        if (smallScreen) {
            Text[] ss = new Text[] { gameOverTitle, gameOverScoreText, againText, menuText, shareText };
            for (Text t : ss) {
                t.setScale(0.66f);
            }
        }

        float yy = smallScreen ? 0 : 60;
        gameOverTitle.setPosition(gameOverPanel.getWidth() / 2 - gameOverTitle.getWidth() / 2, yy);
        // AndEngine sizes a Text's buffer from its first string, so this long placeholder leaves
        // room for the real score that gameOver writes and re-centres.
        gameOverScoreText = new Text(0, 0, getActivity().greenBigFont, "Score: 1 999 999", getActivity()
            .getVertexBufferObjectManager());

        gameOverScoreText.setPosition(gameOverPanel.getWidth() / 2 - gameOverScoreText.getWidth() / 2,
            gameOverTitle.getY() + gameOverTitle.getHeight());


        // Buttons go under the score text: 50 px lower on large screens, 117 px higher on small
        // ones, where the scaled content is smaller.
        yy = gameOverScoreText.getY() + gameOverScoreText.getHeight() + (smallScreen ? -117 : 50);

        // AGAIN at the 1/4 mark, MENU in the middle, SHARE at the 3/4 mark.
        againSprite.setPosition(gameOverPanel.getWidth() / 4 - againSprite.getWidth() / 2, yy);
        menuSprite.setPosition(gameOverPanel.getWidth() / 2 - menuSprite.getWidth() / 2, yy);
        shareSprite.setPosition(gameOverPanel.getWidth() - gameOverPanel.getWidth() / 4 - againSprite.getWidth() / 2, yy);


        // All three labels share one baseline taken from the share button's bottom, raised 65 px
        // on small screens.
        againText.setPosition(againSprite.getX() + (againSprite.getWidth() - againText.getWidth()) / 2,
            shareSprite.getY() + shareSprite.getHeight() - (smallScreen ? 65 : 0));
        menuText.setPosition(menuSprite.getX() + (menuSprite.getWidth() - menuText.getWidth()) / 2,
            shareSprite.getY() + shareSprite.getHeight() - (smallScreen ? 65 : 0));
        shareText.setPosition(shareSprite.getX() + (shareSprite.getWidth() - shareText.getWidth()) / 2,
            shareSprite.getY() + shareSprite.getHeight() - (smallScreen ? 65 : 0));


        gameOverPanel.attachChild(gameOverTitle);
        gameOverPanel.attachChild(gameOverScoreText);
        gameOverPanel.attachChild(againSprite);
        gameOverPanel.attachChild(menuSprite);
        gameOverPanel.attachChild(shareSprite);
        gameOverPanel.attachChild(againText);
        gameOverPanel.attachChild(menuText);
        gameOverPanel.attachChild(shareText);


        hud.registerTouchArea(againSprite);
        hud.registerTouchArea(menuSprite);
        hud.registerTouchArea(shareSprite);
    }

    /**
     * Panel attached to the HUD by gameOver.
     */
    Sprite gameOverPanel;

    /**
     * Does nothing after game over, so the game-over panel cannot be swapped for the pause panel.
     * setPaused stamps effectStartTime when it pauses.
     */
    final void togglePause() {
        if (!gameOver) {
            setPaused(!paused);
        }
    }


    /**
     * Stamps the pause start only while a goodie or badie timer runs; setPaused calls it when
     * pausing.
     */
    private void markEffectStart() {
        if (magnetTimerOn || badieActive) {
            effectStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Adds the length of the last pause to the running timers so paused time is not counted.
     * Example: a 2500 ms pause during a badie moves badieEndTime 2500 ms later and, by integer
     * division, adds 2 seconds to effectDuration, which shifts the countdown shown by
     * updateTimerText.
     */
    final void accumulateEffectTime() {
        if (magnetTimerOn || badieActive) {
            effectElapsed = System.currentTimeMillis() - effectStartTime;
            if (effectActive)
                effectDuration += (int) (effectElapsed / 1000);
            if (badieActive)
                badieEndTime += effectElapsed;
            if (magnetTimerOn)
                magnetStopTime += effectElapsed;
        }
    }


    /**
     * Empties the balloon pool. Each visible balloon shows a pop, without sound or score, before
     * it is hidden. The iterator's remove takes it off the live list before it is recycled, which
     * avoids modifying the list during a for-each loop.
     */
    private void removeAllBalloons() {
        Iterator<BalloonSprite> it = ObstaclePool.getInstance().getSprites().iterator();
        while (it.hasNext()) {
            BalloonSprite ball = it.next();
            if (ball.isVisible()) {
                playBalloonPop(ball, false);
                ball.setVisible(false);
            }
            it.remove();
            ObstaclePool.getInstance().recycle(ball);
        }
    }

    /**
     * Takes a power-up from PowerUpPool. A KETLEBELL is thrown with a physics body by launchExtra;
     * other types are simply attached at z 4, above clouds and houses.
     */
    private void spawnExtra() {

        final ExtraSprite goodie = (ExtraSprite) PowerUpPool.getInstance().obtain();
        if (!goodie.isVisible())
            spawnExtra();
        if (goodie.getType() == ExtraType.KETLEBELL)
            launchExtra(goodie);
        else {
            attachChild(goodie);
            goodie.setZIndex(4);
            sortChildren();
        }
    }

    /**
     * Hides every effect icon; updateTimerText calls it once no badie is running.
     */
    private void hideTimerIcons() {

        gravityIcon.setVisible(false);
        ketlebellIcon.setVisible(false);
        nightIcon.setVisible(false);
        magnetIcon.setVisible(false);
    }

    /**
     * magnetActive also makes setPaused restart this track on resume and makes onSceneUpdate pull
     * balloons in.
     */
    private void activateMagnet() {
        magnetActive = true;
        magnetMusic.play();
    }


    /**
     * Keeps the night cover horizontally centred on the bird each frame, so the darkness follows
     * the chase camera; y stays at 0.
     */
    private void moveNightCover() {
        nightCover.setPosition(birdSprite.getX() - getActivity().getDesignSize().x / 2
            + birdSprite.getWidth() / 2,
            0);
    }

    /**
     * Hangs the weight under the bird at 56% of its height. Called only while the weight is
     * visible.
     */
    private void followBirdWithKetlebell() {
        ketlebellSprite.setPosition(birdSprite.getX() + ketlebellSprite.getWidth() / 2,
            birdSprite.getY() + birdSprite.getHeight() * 0.56f);

    }

    /**
     * Drives the flapping animation from vertical motion. With normal gravity, rising starts the
     * loop (50 ms frames while the weight is on, 100 ms otherwise) and falling stops on frame 0.
     * With reversed gravity, shown by gravityIcon, the checks are mirrored and it stops on frame
     * 1. lastBirdY is stored last so the next frame compares against this one.
     */
    private void updateBirdAnimation() {
        if (!gravityIcon.isVisible()) {

            if (birdSprite.getY() < lastBirdY && !birdSprite.isAnimationRunning()) {
                int d = ketlebellIcon.isVisible() ? 50 : 100;
                birdSprite.animate(d, true);
            }
            if (birdSprite.getY() > lastBirdY && birdSprite.isAnimationRunning()) {
                birdSprite.stopAnimation(0);
            }

            // Within 5 px of startX the bird sits on the nest and rests on frame 2.
            if (birdSprite.getX() < startX + 5) {
                birdSprite.stopAnimation(2);
            }
        }

        if (gravityIcon.isVisible()) {
            if (birdSprite.getY() > lastBirdY && !birdSprite.isAnimationRunning()) {
                birdSprite.animate(100, true);
            }
            if (birdSprite.getY() < lastBirdY && birdSprite.isAnimationRunning()) {
                birdSprite.stopAnimation(1);
            }
        }

        lastBirdY = birdSprite.getY();
    }

    /**
     * Returns 1 when randomInt(1, 2) gives 1 and 3 otherwise. Houses sit at z 2 and balloons at z
     * 4, so a cloud ends up either behind the houses or between houses and balloons.
     */
    private int pickZIndex() {
        final int rand = MathUtils.randomInt(1, 2);
        switch (rand) {

        case 1:
            return 1;
        default:
            return 3;
        }
    }


    /**
     * Gravity now pulls up, and the tap velocity flips sign so a tap pushes the bird down against
     * it. Example: -20 becomes 20. resetEffects undoes both.
     */
    private void reverseGravity() {

        physicsWorld.setGravity(new Vector2(0, -gravity));
        verticalVelocity = -verticalVelocity;

        gravityIcon.setVisible(true);
        gravityFlipped = true;
    }

    /**
     * Triples gravity and cuts the tap's forward speed to a third, for example 7.3333335 to about
     * 2.44. activateBadie sets effectActive first, so updateSpawnRanges leaves the reduced speed
     * alone until the effect ends.
     */
    private void applyKetlebellEffect() {
        physicsWorld.setGravity(new Vector2(0, gravity * 3));
        horizontalVelocity /= 3;
        ketlebellSprite.setVisible(true);
        ketlebellIcon.setVisible(true);
    }

    /**
     * Ends the goodie once the wall clock passes magnetStopTime, which pauses may have pushed
     * later.
     */
    private void checkGoodieExpiry() {
        if (System.currentTimeMillis() > magnetStopTime) {
            endGoodie();
        }
    }

    /**
     * Runs each frame while effectActive. In the last second it plays one warning, only for night
     * or reversed gravity, and once badieEndTime has passed it calls resetEffects.
     */
    private void updateBadieEffect() {
        android.util.Log.d(TAG, "BADIE");

        // This difference is also below 1000 after the end time has passed; reverseWarned keeps
        // the warning to one play.
        if (badieEndTime - System.currentTimeMillis() < 1000 && !reverseWarned) {

            if (nightMusic.isPlaying()) {
                getActivity().soundBank.play("night_reverse");
                reverseWarned = true;
            }
            if (gravityFlipped) {
                getActivity().soundBank.play("reverse_reversed");
                reverseWarned = true;
            }


        }
        if (System.currentTimeMillis() > badieEndTime) {
            android.util.Log.d(TAG, "BADIE_zakon4ilsja");
            resetEffects();
        }
    }

    /**
     * Fades the cover from nightAlpha to 0 over 0.5 s. The blend function makes the alpha take
     * effect, and the modifier unregisters itself when done.
     */
    private void fadeOutNightCover() {
        nightCover.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        IEntityModifier fadeOut = new AlphaModifier(0.5f, nightAlpha, 0.0f);
        fadeOut.setAutoUnregisterWhenFinished(true);
        nightCover.registerEntityModifier(fadeOut);
    }

    /**
     * Stops the magnet and its music and clears both goodie flags. Calling it again has no further
     * effect.
     */
    final void endGoodie() {
        if (magnetActive) {
            magnetActive = false;
            if (magnetMusic.isPlaying()) {
                magnetMusic.pause();
            }
        }
        magnetTimerOn = false;
        goodieActive = false;
    }

    /**
     * Puts the world back to normal after a badie, on death and at game over: music, weight
     * sprite, timer, animation, gravity and flags.
     */
    final void resetEffects() {

        reverseWarned = false;

        if (nightMusic.isPlaying()) {
            nightMusic.pause();
        }

        if (ketlebellSprite.isVisible()) {
            ketlebellSprite.setVisible(false);

        }

        timerText.setVisible(false);
        birdSprite.animate(100, true);

        physicsWorld.setGravity(new Vector2(0, gravity));

        effectActive = false;
        if (gravityFlipped) {
            gravityFlipped = false;

            // Leaving reversed gravity redraws a downward-pointing tap velocity of -20 times about
            // 0.85 to 1.15, so -17 to -23. It also zeroes the bird's vertical speed so the bird
            // stops moving in the old direction; updateSpawnRanges replaces the value on the next
            // frame with no effect running.
            verticalVelocity = -20 * ((float) MathUtils.randomInt(85, 115) / 100f);
            playerBody.setLinearVelocity(horizontalVelocity, 0);
        }
        badieActive = false;


        // Fades only if night left the cover visible.
        if (nightCover.getAlpha() > 0.0f)
            fadeOutNightCover();


    }

    /**
     * Writes the score and places it to the right of the score panel, 46 px away (33 on small
     * screens). It is scaled 0.7 (0.46 on small screens) from its top-left corner and set a
     * quarter of the panel's scaled height below the panel's top.
     */
    private void updateScoreText() {

        scoreText.setText("Score: " + score);

        int offsetX = smallScreen ? 33 : 46;

        scoreText.setScale(0.7f);
        if (smallScreen)
            scoreText.setScale(0.46f);
        scoreText.setScaleCenter(0, 0);

        // h is half the scaled height, and h / 2 below is a quarter of it.
        float h = scorePanel.getHeightScaled() / 2;

        scoreText.setPosition(offsetX + (scorePanel.getX() + scorePanel.getWidthScaled()), h / 2 + scorePanel.getY());
    }

    /**
     * Shows the stored high score in hiddenScoreText, centred horizontally and 135 px (30 on small
     * screens) below the top margin.
     */
    private void updateHighScoreText() {

        hiddenScoreText.setText(GameData.getInstance(getActivity()).getHighscore() + "");
        float offsetY = smallScreen ? 30 : 135;
        hiddenScoreText.setPosition(getActivity().getDesignSize().x / 2 - hiddenScoreText.getWidth() / 2,
            offsetY + getActivity().resolutionPolicy.getVerticalMargin());
    }

    /**
     * Shows the star count kept by GameData; called after a HAT balloon adds a star and when the
     * scene is built or hidden.
     */
    private void updateHatCountText() {
        hatCountText.setText(GameData.getInstance(getActivity()).getStars() + "");
    }

    /**
     * Swaps the bird for a tumbling dead-bird sprite, pushed sideways by v: -12 or 12 from a house
     * hit, 0 when the bird leaves the top. The guard makes repeat calls no-ops. Setting
     * effectActive and goodieActive stops spawns and pickups while it falls. It keeps moving
     * upward (-10) if it was rising, otherwise downward (10).
     */
    private void launchDeadBird(float v) {
        if (birdDead || gameOver)
            return;
        birdDead = true;
        resetEffects();
        endGoodie();

        effectActive = true;
        goodieActive = true;
        float impulse = -10;
        if (birdSprite.getY() >= lastBirdY) {
            impulse = 10;
        }

        deadBirdSprite.setPosition(birdSprite.getX(), birdSprite.getY());
        createDeadBirdBody();
        attachChild(deadBirdSprite);
        deadBirdSprite.setVisible(true);

        birdSprite.setVisible(false);
        // Half gravity for the fall; the invisible player body is stopped so it does not drift on.
        physicsWorld.setGravity(new Vector2(0, gravity / 2));
        playerBody.setLinearVelocity(0, 0);
        verticalVelocity = 0;

        // A tiny impulse below the centre starts the spin. Example: v = -12 while falling gives
        // impulse 10 and direction -0.001; any other case gives 0.001.
        float direction = v < 0 && impulse == 10 ? -0.001f : 0.001f;
        // Dead-bird sideways speed is a quarter of v, so -12 becomes -3.
        deadBirdBody.applyLinearImpulse(0, direction, deadBirdSprite.getX(), deadBirdSprite.getY()
            + deadBirdSprite.getHeightScaled() / 2);
        deadBirdBody.setLinearVelocity(v / 4, impulse);

        // The hat copy starts at the bird's right edge and gets its own body and the same push, so
        // it falls apart from the bird.
        if (wornHat != null) {
            android.util.Log.d(TAG, "AAaaa");
            wornHat.setPosition(birdSprite.getX() + birdSprite.getWidth(), birdSprite.getY());
            createWornHatBody();
            attachChild(wornHat);
            wornHatBody.applyLinearImpulse(0, direction, deadBirdSprite.getX(), deadBirdSprite.getY()
                + deadBirdSprite.getHeightScaled() / 2);
            wornHatBody.setLinearVelocity(v / 4, impulse);
        }
    }

    /**
     * Fades the cover in from 0 to nightAlpha over 0.5 s and starts the night track. duration is
     * only logged here; updateBadieEffect decides when night ends.
     */
    private void showNightEffect(int duration) {


        Log.e("setNight", "duration: " + duration);
        nightIcon.setVisible(true);
        nightCover.setAlpha(0.0f);
        nightCover.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        IEntityModifier fadeIn = new AlphaModifier(0.5f, 0.0f, nightAlpha);
        fadeIn.setAutoUnregisterWhenFinished(true);
        nightCover.registerEntityModifier(fadeIn);

        nightMusic.play();
    }


    /**
     * A balloon's score may be negative; a result below zero is clamped to 0. Example: score 30
     * plus a -50 balloon gives 0. No score is added once lives reaches 0.
     */
    private void addBalloonScore(BalloonSprite ball) {

        if (lives > 0) {
            if (score + ball.getScore() < 0) {
                score = 0;
            } else {
                score += ball.getScore();
            }
            updateScoreText();
        }
    }

    /**
     * Starts a 4 to 7 second goodie: sets the end time, shows an explosion where the item was,
     * hides it and sets both goodie flags. Only the MAGNET type turns the magnet on.
     */
    private void activateGoodie(ExtraSprite goodie) {

        effectDuration = MathUtils.randomInt(4, 7);

        magnetStopTime = System.currentTimeMillis() + effectDuration * 1000;
        goodieStartTime = System.currentTimeMillis();
        android.util.Log.d(TAG, "goodieStopTime: " + magnetStopTime + "currentTime:" + System.currentTimeMillis());

        final AnimatedSprite explosion = (AnimatedSprite) ExplosionPool.getInstance().spawn(
            (int) goodie.getX(),
            (int) goodie.getY(), false);
        attachChild(explosion);
        explosion.setZIndex(3);
        sortChildren();
        goodie.setVisible(false);
        goodieActive = true;
        magnetTimerOn = true;


        if (goodie.getType() == ExtraType.MAGNET) {
            activateMagnet();
        }
    }

    /**
     * Starts a new round from pause or after game over: zeroes the score, clears balloons and
     * other pools, removes any falling dead bird and hat, and gives the bird a new body. unpause
     * chooses whether setPaused(false) or a direct play starts the music.
     */
    void restartGame(boolean unpause) {

        score = 0;
        updateScoreText();
        gameOver = false;
        removeAllBalloons();

        // setPaused(false) plays the music itself; a round restarted without it starts the track here.
        if (unpause) {
            setPaused(false);
        } else if (backgroundMusic != null) {
            backgroundMusic.play();
        }
        // Empties the pools so onSceneUpdate refills them from scratch on the next frame.
        PoolClearer.clearClouds();
        PoolClearer.clearStrongHouses();
        PoolClearer.clearHouses();
        PoolClearer.clearPowerUps();
        PoolClearer.clearMagnets();
        birdSprite.setVisible(true);

        // Moves the bird back only if it has left the nest.
        if (birdSprite.getX() > startX + 5) {
            android.util.Log.d(TAG, "COOOKIE");
            birdSprite.setPosition(startX, startY);
        }

        // A dead bird still falling (the round restarted from the pause panel) goes as its landing
        // takes it, so it cannot end the new round.
        birdDead = false;
        detachChild(deadBirdSprite);
        detachChild(wornHat);
        destroyDeadBirdBody();
        destroyWornHatBody();
        deadBirdSprite.setPosition(0, 0);
        lastBirdY = birdSprite.getY();
        // Fresh physics body at the bird's current position; gameOver destroys the old one.
        createPlayerBody();
        // Analytics event for the replay.
        BalloonBird.getTracker().send(new HitBuilders.EventBuilder()
            .setCategory("button")
            .setLabel("play_again")
            .setAction("touch")
            .build());
    }


    /**
     * Sets tap velocity, night darkness and spawn ranges from the score tier in
     * getSpawnThresholds. It starts from -20 on every frame, so the 0.66 scaling for 1920 textures
     * never compounds. Example: score 600 falls in [500, 1000): horizontal 8.461538, or about
     * 12.82 and vertical about -30.30 after dividing by 0.66. It returns early during any effect
     * or goodie so those values stay.
     */
    private void updateSpawnRanges(int score) {
        if (effectActive || goodieActive || badieActive)
            return;

        final int[] thresholds = getSpawnThresholds();

        verticalVelocity = -20;
        if (score >= thresholds[0] && score < thresholds[1]) {
            horizontalVelocity = 7.3333335f;
            if (getActivity().getTextureSize() == 1920) {
                horizontalVelocity /= 0.66f;
                verticalVelocity /= 0.66f;
            }
            spawnMin = 4000;
            spawnMax = 7000;
        }
        if (score >= thresholds[1] && score < thresholds[2]) {

            horizontalVelocity = 7.857143f;
            if (getActivity().getTextureSize() == 1920) {
                horizontalVelocity /= 0.66f;
                verticalVelocity /= 0.66f;
            }
            spawnMin = 4000;
            spawnMax = 7000;
        }
        if (score >= thresholds[2] && score < thresholds[3]) {
            horizontalVelocity = 8.461538f;
            if (getActivity().getTextureSize() == 1920) {
                horizontalVelocity /= 0.66f;
                verticalVelocity /= 0.66f;
            }
            nightAlpha = 0.85f;
            spawnMin = 4000;
            spawnMax = 7000;
        }
        if (score >= thresholds[3] && score < thresholds[4]) {
            horizontalVelocity = 9.166666f;
            if (getActivity().getTextureSize() == 1920) {
                horizontalVelocity /= 0.66f;
                verticalVelocity /= 0.66f;
            }
            nightAlpha = 0.9f;
            spawnMin = 4000;
            spawnMax = 7000;
        }
        // From 2000 up, spawns are timed in a narrower 5 to 6 second window and the night cover is
        // fully opaque.
        if (score >= thresholds[4]) {
            horizontalVelocity = 11.0f;
            if (getActivity().getTextureSize() == 1920) {
                horizontalVelocity /= 0.66f;
                verticalVelocity /= 0.66f;
            }
            nightAlpha = 1.0f;
            spawnMin = 5000;
            spawnMax = 6000;
        }
    }

    /**
     * Starts a 4 to 7 second badie from the extra the bird touched. effectActive is set before the
     * effect is applied, so updateSpawnRanges will not overwrite the changed velocities.
     * badieStartTime drives the countdown in updateTimerText.
     */
    private void activateBadie(ExtraSprite extra) {

        effectDuration = MathUtils.randomInt(4, 7);

        badieEndTime = System.currentTimeMillis() + effectDuration * 1000;
        android.util.Log.d(TAG, "badieStopTime: " + badieEndTime + "currentTime:" + System.currentTimeMillis());
        effectActive = true;
        badieActive = true;
        extra.setVisible(false);


        // Every type but KETLEBELL bursts into an explosion; the weight instead shows
        // ketlebellSprite hanging from the bird.
        if (extra.getType() != ExtraType.KETLEBELL) {
            final AnimatedSprite explosion = (AnimatedSprite) ExplosionPool.getInstance().spawn(
                (int) extra.getX(),
                (int) extra.getY(), false);
            attachChild(explosion);
            explosion.setZIndex(3);
            sortChildren();
        }

        badieStartTime = System.currentTimeMillis();


        if (extra.getType() == ExtraType.KETLEBELL) {

            applyKetlebellEffect();
        }
        if (extra.getType() == ExtraType.GRAVITY) {
            getActivity().soundBank.play("reverse");
            reverseGravity();
        }

        if (extra.getType() == ExtraType.NIGHT) {
            getActivity().soundBank.play("night");
            showNightEffect(effectDuration);

        }

    }

    /**
     * Reads the selected hat from GameData. For the matching ItemSprite it attaches that sprite to
     * the bird at the hat's body offsets, scaled 0.66 on small screens, and builds a detached
     * wornHat copy for the death fall. createScene and onHide both call it.
     */
    private void equipHat() {

        final ItemSprite[] items = {
            hatBandana,
            hatHipster,
            hatCowboy,
            hatSnapback,
            hatUshanka,
            hatCrown };

        // A hat worn in an earlier round must not fall with the bird once no hat is selected.
        wornHat = null;
        if (!GameData.getInstance(getActivity()).getSelectedHat().equals(HatType.NO_HAT.getTextureId())) {

            for (ItemSprite hatItem : items) {
                // Matches by texture id, so each of the six items is tried and only the one equal
                // to the saved id is attached.
                if (hatItem.getHat().getTextureId().equals(GameData.getInstance(getActivity()).getSelectedHat())) {
                    wornHatItem = hatItem;
                    wornHat = new Sprite(0f, 0f, wornHatItem.getTextureRegion(), getActivity()
                        .getVertexBufferObjectManager());
                    float posX = wornHatItem.getHat().getBodyWidth();
                    float posY = wornHatItem.getHat().getBodyHeight();

                    if (smallScreen) {
                        wornHatItem.setScale(0.66f);
                        wornHat.setScale(0.66f);
                        wornHatItem.setScaleCenter(0, 0);
                        posX *= 0.66f;
                        posY *= 0.66f;
                    }


                    birdSprite.attachChild(wornHatItem);
                    wornHatItem.setPosition(posX, posY);
                    android.util.Log.d(TAG, "attached");
                }
            }

        }
    }

    /**
     * Adds an invisible, zero-height kinematic box on top of the start house, twice the bird's
     * width wide from the left margin, which the bird can rest on at the start. It needs
     * houseSprite and birdSprite in place first.
     */
    private void createGroundBody() {
        Rectangle ground = new Rectangle(getLeftMargin(), houseSprite.getY(), birdSprite.getWidth() * 2, 0, getActivity()
            .getVertexBufferObjectManager());
        ground.setColor(Color.TRANSPARENT);

        final FixtureDef groundFixtureDef = PhysicsFactory.createFixtureDef(0, 0f, 0f);
        PhysicsFactory.createBoxBody(this.physicsWorld, ground, BodyType.KinematicBody, groundFixtureDef);
        attachChild(ground);
    }


    /**
     * 0 gives the pop frames, 1 the explosion frames, and any other number null.
     */
    public TiledTextureRegion getTiledRegion(int type) {
        TiledTextureRegion ttr = null;
        switch (type) {
        case 0:
            ttr = popRegion;
            break;

        case 1:
            ttr = explosionRegion;
            break;
        }
        return ttr;
    }

    /**
     * Per-frame loop: timer and cover follow the bird, then pools are topped up and speeds retuned
     * from the score, effects are timed, collisions are tested while playing, death and fall are
     * checked, off-screen items are recycled, and the bird animation is updated last using this
     * frame's position.
     */
    @Override
    public void onSceneUpdate(final float pSecondsElapsed) {

        updateTimerText();
        android.util.Log.d(TAG, "ptichka X:" + birdSprite.getX() + " ptichka Y:" + birdSprite.getY() + " start x:" + startX);

        if (ketlebellSprite.isVisible())
            followBirdWithKetlebell();

        moveNightCover();

        // Keeps five clouds and three strong-house bounds alive, adding at most one of each per
        // frame.
        if (CloudPool.getInstance().size() < 5) {
            final CloudSprite cloud = (CloudSprite) CloudPool.getInstance().obtain();
            cloud.setZIndex(pickZIndex());
            attachChild(cloud);
            sortChildren();
        }

        if (StrongHousePool.getInstance().size() < 3) {
            final HouseBoundsSprite houseBounds = (HouseBoundsSprite) StrongHousePool.getInstance().obtain();

            houseBounds.setZIndex(5);
            attachChild(houseBounds);
            sortChildren();

        }


        // Power-up spawner: waits a random spawnMin..spawnMax ms after the last spawn, and only
        // while playing, with score above 200 and no badie. Example: at score 600 the next one can
        // come 4 to 7 s later, and only if none is already in the pool.
        if (System.currentTimeMillis() - balloonSpawnDelay > balloonNextTime
            && !gameOver && !paused && score > getSpawnThresholds()[1] && !effectActive) {

            android.util.Log.d(TAG, "xxxx " + PowerUpPool.getInstance().size());
            balloonNextTime = System.currentTimeMillis();
            balloonSpawnDelay = MathUtils.randomInt(spawnMin, spawnMax);

            if (PowerUpPool.getInstance().size() < 1) {
                spawnExtra();
            }
        }
        // Magnet spawner: twice the power-up range, for example 8 to 14 s, and only while no
        // goodie is active and no magnet item is out.
        if (System.currentTimeMillis() - extraSpawnDelay > extraNextTime && !gameOver && !paused && !goodieActive) {
            extraNextTime = System.currentTimeMillis();
            extraSpawnDelay = MathUtils.randomInt(spawnMin * 2, spawnMax * 2);
            if (MagnetPool.getInstance().size() < 1) {
                final ExtraSprite extra = (ExtraSprite) MagnetPool
                    .getInstance().obtain();
                attachChild(extra);
                extra.setZIndex(4);
                sortChildren();
            }
        }

        // Adds one balloon per frame until there are 25.
        if (ObstaclePool.getInstance().size() < 25) {
            spawnBalloon();
        }

        // Keeps at least three background houses.
        if (HousePool.getInstance().size() <= 2) {
            final HouseSprite house = (HouseSprite) HousePool.getInstance().obtain();
            android.util.Log.d(TAG, "houseX:" + house.getX() + "houseY:" + house.getY() + "isvisible:"
                + house.isVisible() + " bird:" + birdSprite.getX());
            house.setZIndex(2);
            attachChild(house);
            sortChildren();

        }

        updateSpawnRanges(score);

        if (goodieActive) {
            checkGoodieExpiry();
        }
        if (effectActive) {
            updateBadieEffect();
        }

        // Collisions are tested only while playing. The loop holds the scene's monitor.
        if (!paused && !gameOver) {
            synchronized (this) {


                // Bird hit point: just left of the horizontal centre, at the vertical centre of
                // the unscaled size.
                final float birdCenterX = birdSprite.getX() + 0.97f * birdSprite.getWidth() / 2;
                final float birdCenterY = birdSprite.getY() + birdSprite.getHeight() / 2;
                for (BalloonSprite ball : (LinkedList<BalloonSprite>) ObstaclePool.getInstance().getSprites()) {
                    if (ball.isVisible() && birdSprite.isVisible()) {
                        // Clears last frame's magnet move, and any other modifier, so a new one
                        // can start below from the current positions.
                        ball.clearEntityModifiers();
                        float balloonCenterX = ball.getX() + ball.getWidth() / 2;
                        // Balloon hit point is 30% of its height down from the top, inside the
                        // round part.
                        float balloonCenterY = ball.getY() + 0.6f * ball.getHeight() / 2;
                        final DistanceCalculator c = new DistanceCalculator(
                            new Point2(birdCenterX, birdCenterY),
                            new Point2(balloonCenterX, balloonCenterY));

                        // Hit when the centre distance is under half the balloon's scaled width
                        // plus 85% of half the bird's scaled width. Example: balloon 100 and bird
                        // 160 wide give 50 + 68 = 118.
                        if (c.distance() < (ball.getWidthScaled() / 2 + 0.85f * birdSprite.getWidthScaled() / 2)
                            ) {
                            ((Vibrator) getActivity().getSystemService(
                                Context.VIBRATOR_SERVICE)).vibrate(40);
                            // Hidden before scoring so it cannot count twice. A DANGER balloon
                            // ends the game and stops the loop; a HAT balloon adds a star.
                            ball.setVisible(false);
                            hitBalloon(ball);
                            if (ball.getType() == BalloonType.DANGER) {
                                gameOver();
                                break;
                            } else if (ball.getType() == BalloonType.HAT) {
                                GameData.getInstance(getActivity()).addStar();
                                updateHatCountText();

                            }

                        }
                        // the magnet pulls nearby balloons towards the bird
                        if (magnetActive && c.distance() < getActivity().getDesignSize().y / 2) {

                            // Pull time in seconds is distance / 375, cut to a third when the
                            // balloon is behind the bird. Example: 750 px gives 2 s, or about 0.67
                            // s if behind. DANGER balloons are never pulled.
                            float duration = (float) c.distance() / 375;

                            if (birdSprite.getX() > ball.getX())
                                duration /= 3;
                            balloonMover = new MoveModifier(duration, ball.getX(), birdSprite.getX()
                                + birdSprite.getWidthScaled()
                                / 2, ball.getY(), birdSprite.getY() + birdSprite.getHeightScaled() / 2);

                            if (ball.getType() != BalloonType.DANGER) {
                                ball.registerEntityModifier(balloonMover);

                            }
                        }


                    }
                }

                // Power-ups use the same centre test. KETLEBELL uses unscaled widths and the
                // bird's full half-width.
                for (ExtraSprite extra : PowerUpPool.getInstance().getItems()) {
                    if (extra.isVisible()) {

                        float extraCenterX = extra.getX() + extra.getWidthScaled() / 2;
                        float extraCenterY = extra.getY() + 0.6f * extra.getHeightScaled() / 2;

                        final DistanceCalculator c = new DistanceCalculator(
                            new Point2(birdCenterX,
                                birdCenterY),
                            new Point2(extraCenterX, extraCenterY));

                        float distance = extra.getWidthScaled() / 2 + 0.85f * birdSprite.getWidthScaled() / 2;
                        if (extra.getType() == ExtraType.KETLEBELL) {
                            distance = extra.getWidth() / 2 + birdSprite.getWidth() / 2;
                        }
                        if (c.distance() < distance) {
                            activateBadie(extra);
                        }
                        // While a badie runs, every visible power-up is hidden, including the one
                        // just touched.
                        if (effectActive) {
                            extra.setVisible(false);
                        }

                    }
                }


                // Magnet items: a touch starts the goodie, and while it lasts every visible one is
                // hidden.
                for (ExtraSprite extra : MagnetPool.getInstance().getItems()) {
                    if (extra.isVisible()) {

                        float extraCenterX = extra.getX() + extra.getWidthScaled() / 2;
                        float extraCenterY = extra.getY() + 0.6f * extra.getHeightScaled() / 2;

                        final DistanceCalculator c = new DistanceCalculator(
                            new Point2(birdCenterX,
                                birdCenterY),
                            new Point2(extraCenterX, extraCenterY));

                        float distance = extra.getWidthScaled() / 2 + 0.85f * birdSprite.getWidthScaled() / 2;
                        if (c.distance() < distance) {
                            activateGoodie(extra);
                        }
                        if (goodieActive) {
                            extra.setVisible(false);
                        }
                    }
                }

                // Touching a house's bounds kills the bird. The push is -12 when the house starts
                // right of the bird's right edge, 12 when it starts left of it, and 0 when they
                // are equal. Only the first touching house counts.
                for (HouseBoundsSprite house : StrongHousePool.getInstance().getItems()) {
                    float tempX = 0;
                    if (birdSprite.isVisible() && house.getBounds().collidesWith(birdSprite)) {
                        if (house.getX() > birdSprite.getX() + birdSprite.getWidthScaled())
                            tempX = -12;
                        if (house.getX() < birdSprite.getX() + birdSprite.getWidthScaled())
                            tempX = 12;
                        launchDeadBird(tempX);
                        break;

                    }

                }

            }

        }
        // Reaching the bottom of the view ends the round at once, unless the dead-bird fall is
        // already running.
        if (birdSprite.getY() >= getActivity().getDesignSize().y - getActivity().resolutionPolicy.getVerticalMargin() && !birdDead) {
            android.util.Log.d(TAG, "PTICA:" + birdDead);
            gameOver();
        }
        // Flying fully above the top kills the bird with no sideways push.
        if (birdSprite.getY() <= -birdSprite.getHeightScaled()) {
            launchDeadBird(0);
        }

        // Once the dead bird has dropped a full height below the view, it and the hat are removed
        // with their bodies, and the round ends.
        if (deadBirdSprite.getY() >= getActivity().getDesignSize().y - getActivity().resolutionPolicy.getVerticalMargin()
            + deadBirdSprite.getHeight()) {
            android.util.Log.d(TAG, "TELO");
            deadBirdSprite.setVisible(false);

            detachChild(deadBirdSprite);
            detachChild(wornHat);

            destroyDeadBirdBody();
            destroyWornHatBody();

            gameOver();
        }
        // Recycling stops at game over, so the scene stays as it was behind the panel.
        if (!gameOver) {
            MagnetPool.getInstance().recycleOffscreen();
            ObstaclePool.getInstance().recycleOffscreen();
            CloudPool.getInstance().recycleOffscreen();
            HousePool.getInstance().recycleOffscreen();
            StrongHousePool.getInstance().recycleOffscreen();
            PowerUpPool.getInstance().recycleOffscreen();
        }

        // Finished explosions and expired labels are cleaned up in every state.
        ExplosionPool.getInstance().removeHidden();
        TextPool.getInstance().recycleExpired();

        updateBirdAnimation();
    }

    /**
     * handle key events
     */
    @Override
    public void onKeyDown(final int keyCode, final KeyEvent event) {
        // Back only pauses; it never resumes or leaves the game-over panel.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!gameOver && !paused) {
                setPaused(true);
            }
        }
    }

    /**
     * DANGER balloons get an explosion, a sound and a red "BOOM!" label; the others pop with one
     * of two sounds. Every type adds its score.
     */
    public void hitBalloon(final BalloonSprite ball) {

        if (ball.getType() == BalloonType.DANGER) {
            playBalloonPop(ball, true);
            getActivity().soundBank.play("explode");
            showBalloonText(ball, "BOOM!");
        } else {
            playBalloonPop(ball, false);
            getActivity().soundBank.play("boom" + MathUtils.randomInt(1, 2));
        }
        addBalloonScore(ball);

    }

    /**
     * Labels go on the HUD; TextPool recycles them when their time runs out in onSceneUpdate.
     */
    public void showBalloonText(BalloonSprite ball, String text) {
        TimedText label = (TimedText) TextPool.instance.spawnLabel(ball, text);
        if (ball.getType() == BalloonType.DANGER) {
            label.setColor(MathUtils.createColor(255, 0, 0));
        }

        hud.attachChild(label);
    }

    public void playBalloonPop(BalloonSprite ball, boolean explosion) {
        AnimatedSprite anim;
        int x;
        int y;
        // Variant 2 anchors the pop at 0.8/3 (about 27%) of the height from its top; other
        // variants use the centre.
        if (ball.getVariant() == 2) {
            x = (int) (ball.getX() + ball.getWidth() / 2);
            y = (int) (ball.getY() + ball.getHeight() * 0.8f / 3);
        } else {

            x = (int) (ball.getX() + ball.getWidth() / 2);
            y = (int) (ball.getY() + ball.getHeight() / 2);

        }
        anim = (AnimatedSprite) ExplosionPool.getInstance().spawn(x, y, explosion);
        attachChild(anim);
        anim.setZIndex(3);
        sortChildren();

    }

    /**
     * Gives the power-up a dynamic circle body and throws it left and up: x impulse -7 to -4, y
     * impulse -5, at its centre, with a mass of 0.3. It does nothing while a badie runs.
     */
    public void launchExtra(final ExtraSprite ball) {
        if (!effectActive) {
            ball.setBody(PhysicsFactory.createCircleBody(this.physicsWorld, ball, BodyType.DynamicBody,
                ballFixtureDef));
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(ball, ball.getBody(), true, false));
            attachChild(ball);
            final MassData data = ball.getBody().getMassData();
            data.center.set(ball.getX() + ball.getWidth() / 2, ball.getY() + ball.getHeight());
            data.mass = 0.3f;
            ball.getBody().setMassData(data);
            float x = MathUtils.randomInt(-7, -4);
            float y = -5;

            ball.getBody().applyLinearImpulse(x, y, ball.getX() + ball.getWidth() / 2,
                ball.getY() + ball.getHeight() / 2);
        }
    }

    /**
     * Loads one image from "gfx/" + dir + name into a new atlas, stored in the maps under name, so
     * the same name loaded twice keeps only the last. Buildable atlases are packed with 0 border,
     * 1 spacing and 1 padding, which is what the extra pixels added in loadGameTextures make room
     * for. A build failure is only logged. Plain atlases place the image at 0,0.
     */
    public void loadTexture(final String dir, final String name, final int width, final int height, final boolean buildable) {
        android.util.Log.d(TAG, "loadTexture: " + dir + name + " (" + width + "x" + height + ")");


        if (buildable) {
            buildableAtlases.put(name, new BuildableBitmapTextureAtlas(getActivity().getTextureManager(), width, height));
            buildableRegions.put(name, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                (BuildableBitmapTextureAtlas) buildableAtlases.get(name), getActivity(), "gfx/"
                    + dir
                    + name));
            try {
                ((BuildableBitmapTextureAtlas) buildableAtlases.get(name))
                    .build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1,
                        1));
                ((BuildableBitmapTextureAtlas) buildableAtlases.get(name)).load();
            } catch (final Exception e) {
                Debug.e(e);

            }
        } else {
            bitmapAtlases.put(name, new BitmapTextureAtlas(getActivity().getTextureManager(),
                width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA));

            bitmapRegions.put(name, BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                (BitmapTextureAtlas) bitmapAtlases.get(name), getActivity(),
                "gfx/" + dir + name, 0, 0));


            ((BitmapTextureAtlas) bitmapAtlases.get(name)).load();
        }

    }


    /**
     * Pausing stops all three tracks. Resuming restarts background music, and magnet music only
     * while a magnet is active. Pausing stamps effectStartTime, which PLAY counts the pause from.
     */
    public void setPaused(final boolean pause) {

        paused = pause;
        if (pause) {
            // Stamps the pause start so time spent paused can be added back to running effects.
            markEffectStart();
            if (backgroundMusic != null && backgroundMusic.isPlaying()) {
                backgroundMusic.pause();
            }

            if (magnetMusic.isPlaying()) {
                magnetMusic.pause();
            }
            if (nightMusic.isPlaying()) {
                nightMusic.pause();
            }

            hud.attachChild(pausePanel);

            // Z 10 puts the panel above every other HUD item.
            pausePanel.setZIndex(10);

        } else {

            if (backgroundMusic != null) {
                backgroundMusic.play();
            }

            if (magnetActive) {
                magnetMusic.play();
            }

            hud.detachChild(pausePanel);

        }

        pausePanel.sortChildren();
        sortChildren();

        // Ignoring updates also skips the registered update handlers, so physics and onSceneUpdate
        // both freeze while paused.
        setIgnoreUpdate(pause);

    }


    @Override
    public Scene createScene() {

        android.util.Log.d(TAG, "init()");
        // Sets up the world, sprites, bodies, HUD and music. Reads the regions, packs and pools
        // that onLoadResources prepared and returns this scene.
        hud = new HUD();
        setBackgroundEnabled(true);
        setOnSceneTouchListener(this);

        // Positive y is down in AndEngine, so this gravity pulls downward.
        physicsWorld = new PhysicsWorld(new Vector2(0, gravity), false);

        houseSprite = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get("start_house.png"), getActivity()
            .getVertexBufferObjectManager());
        // Start house at the left margin; its bottom 80 px hang below the view.
        houseSprite.setPosition(getActivity().resolutionPolicy.getHorizontalMargin(),
            getActivity().getDesignSize().y - houseSprite.getHeight() + 80);
        houseSprite.setZIndex(5);
        android.util.Log.d(TAG, "houseX: " + houseSprite.getX());
        final Sprite nestSprite = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get("bird_nest.png"),
            getActivity().getVertexBufferObjectManager());
        // Nest sits at the house's top right corner, sunk 30% of its height into the roof.
        nestSprite.setPosition(houseSprite.getX() + houseSprite.getWidth() - nestSprite.getWidth(),
            houseSprite.getY() - nestSprite.getHeight() * 0.7f);
        nestSprite.setZIndex(7);

        birdSprite = new AnimatedSprite(0, 0, birdTiledRegion, getActivity().getVertexBufferObjectManager());
        birdSprite.animate(100, true, new NoOpAnimationListener(this));

        // Bird is centred on the nest and placed one unscaled bird height above the house top.
        startX = nestSprite.getX() + nestSprite.getWidth()
            / 2 - birdSprite.getWidth() / 2;
        startY = houseSprite.getY() - birdSprite.getHeight() * 1;
        // Starts still on frame 1 after setting the animation listener.
        birdSprite.stopAnimation(1);
        birdSprite.setScale(0.7f);

        birdSprite.setPosition(startX, startY);
        birdSprite.setZIndex(9);

        lastBirdY = birdSprite.getY();


        deadBirdSprite =
            new Sprite(0, 0, (ITextureRegion) bitmapRegions.get("dead_bird.png"), getActivity()
                .getVertexBufferObjectManager());
        deadBirdSprite.setZIndex(9);
        deadBirdSprite.setScale(0.7f);
        deadBirdSprite.setVisible(false);

        hatHipster = new ItemSprite(0, 0, hipsterRegion, getActivity().getVertexBufferObjectManager(),
            HatType.HIPSTERHAT);
        hatSnapback = new ItemSprite(0, 0, snapbackRegion, getActivity().getVertexBufferObjectManager(),
            HatType.SNAPBACK);
        hatCowboy = new ItemSprite(0, 0, cowboyRegion, getActivity().getVertexBufferObjectManager(),
            HatType.COWBOYHAT);
        hatCrown = new ItemSprite(0, 0, crownRegion, getActivity().getVertexBufferObjectManager(),
            HatType.CROWN);
        hatBandana = new ItemSprite(0, 0, bandanaRegion, getActivity().getVertexBufferObjectManager(),
            HatType.BANDAN);
        hatUshanka = new ItemSprite(0, 0, ushankaRegion, getActivity().getVertexBufferObjectManager(),
            HatType.USHANKA);

        // Needs the six hat items built just above.
        equipHat();


        // Weight sprite shown under the bird during the KETLEBELL badie; its texture comes from
        // the buildable region map.
        ketlebellSprite = new ExtraSprite(0f, 0f, ExtraType.KETLEBELL,
            (ITextureRegion) getExtraTextures().get(
                ExtraType.KETLEBELL.getTextureName()),
            getActivity()
                .getVertexBufferObjectManager());
        ketlebellSprite.setZIndex(7);
        ketlebellSprite.setScale(0.7f);
        nightCover = new Sprite(0, 0, (ITextureRegion) bitmapRegions.get("night_cover.png"),
            getActivity().getVertexBufferObjectManager());
        nightCover.setZIndex(6);
        attachChild(nightCover);
        nightCover.setAlpha(0.0f);
        nightCover.setVisible(true);

        // Long placeholders size the text buffers; the real values are set later.
        scoreText = new Text(0f, 0f, getActivity().whiteFont, "Score: 1 000 000", getActivity()
            .getVertexBufferObjectManager());
        hiddenScoreText = new Text(0f, 0f, getActivity().greenFont, "Score: 1 000 000", getActivity()
            .getVertexBufferObjectManager());
        hiddenScoreText.setVisible(false);

        gravityIcon = new Sprite(0f, 0f, gravityIconRegion, getActivity()
            .getVertexBufferObjectManager());

        ketlebellIcon = new Sprite(0f, 0f, ketlebellIconRegion, getActivity()
            .getVertexBufferObjectManager());

        nightIcon = new Sprite(0f, 0f, nightIconRegion, getActivity()
            .getVertexBufferObjectManager());

        magnetIcon = new Sprite(0f, 0f, magnetIconRegion, getActivity()
            .getVertexBufferObjectManager());

        // Placeholder holds 13 characters so "0:07" and similar fit.
        timerText = new Text(0f, 0f, getActivity().whiteFont, "0123456789,.:", getActivity()
            .getVertexBufferObjectManager());
        timerText.setText("0:00");
        timerText.setScale(0.7f);
        if (smallScreen)
            timerText.setScale(0.46f);
        timerText.setScaleCenter(0, 0);
        // All four icons share the top-right slot, left of the timer, with x = right edge minus
        // icon width minus timer width minus 50 (33 on small screens). timerText is placed after
        // each icon, so its final position follows the last one.
        Sprite[] arr = new Sprite[] { gravityIcon, ketlebellIcon, nightIcon, magnetIcon };
        for (Sprite s : arr) {
            s.setVisible(false);
            if (smallScreen)
                s.setScale(0.7f);

            s.setScaleCenter(0, 0);
            float offsetX = smallScreen ? 33 : 50;
            float x = getActivity().getDesignSize().x - getActivity().resolutionPolicy.getHorizontalMargin() - s.getWidthScaled();
            x -= (timerText.getWidthScaled() + offsetX);

            offsetX = smallScreen ? 26.400002f : 40;
            s.setPosition(x, offsetX + getActivity().resolutionPolicy.getVerticalMargin());

            offsetX = smallScreen ? 30 : 0;
            offsetX *= -1;

            timerText.setPosition(s.getX() + gravityIcon.getWidthScaled() + offsetX, s.getY() + offsetX * 0.8f);

        }

        counterText = new Text(0f, 0f, getActivity().whiteFont, "99999999", getActivity()
            .getVertexBufferObjectManager());
        final Sprite starspanel = new Sprite(0f, 0f, (ITextureRegion) bitmapRegions.get("stars.png"),
            getActivity().getVertexBufferObjectManager());

        // Body is made after the bird is scaled and placed, since its size and position come from
        // the sprite.
        createPlayerBody();

        // The score panel doubles as the pause button and is registered as a HUD touch area
        // further down.
        scorePanel = new PauseButtonSprite(this, 0, 0, scorePanelRegion, getActivity().getVertexBufferObjectManager());
        scorePanel.setScale(0.7f);
        if (smallScreen)
            scorePanel.setScale(0.46f);
        scorePanel.setScaleCenter(0, 0);

        scorePanel.setPosition(
            getActivity().resolutionPolicy.getHorizontalMargin() + (smallScreen ? 26.400002f : 40),
            getActivity().resolutionPolicy.getVerticalMargin() + (smallScreen ? 26.400002f : 40));

        hatIcon = new Sprite(0f, 0f, (ITextureRegion) bitmapRegions.get("hat.png"), getActivity()
            .getVertexBufferObjectManager());
        // Hat counter in the bottom-left corner, with the count drawn to the right of the icon.
        hatIcon.setPosition(getLeftMargin() + 40,
            getActivity().getDesignSize().y - getTopMargin() - hatIcon.getHeight() - 10);

        hatIcon.setScale(0.7f);
        hatIcon.setScaleCenter(0, 0);
        hatCountText = new Text(0f, 0f, getActivity().whiteFont, "99999999", getActivity()
            .getVertexBufferObjectManager());
        hatCountText.setText(GameData.getInstance(getActivity()).getStars() + "");
        hatCountText.setScale(0.8f);
        hatIcon.attachChild(hatCountText);
        hatCountText.setPosition(hatIcon.getWidth(), 0);

        // setup menus
        buildPauseMenu();
        buildGameOverMenu();

        starspanel.setPosition(getActivity().resolutionPolicy.getHorizontalMargin() + 15, getActivity().getDesignSize().y
            - getActivity().resolutionPolicy.getVerticalMargin() - starspanel.getHeight() - 30);
        counterText.setPosition(starspanel.getWidth() + 15, 30);

        updateScoreText();
        updateHighScoreText();

        updateHatCountText();

        // Needs houseSprite and birdSprite placed.
        createGroundBody();

        hud.attachChild(timerText);
        hud.attachChild(gravityIcon);
        hud.attachChild(nightIcon);
        hud.attachChild(magnetIcon);
        hud.attachChild(ketlebellIcon);
        hud.attachChild(scoreText);
        hud.attachChild(hiddenScoreText);
        hud.attachChild(scorePanel);
        hud.attachChild(hatIcon);
        attachChild(houseSprite);
        attachChild(nestSprite);
        attachChild(birdSprite);

        starspanel.attachChild(counterText);


        setTouchAreaBindingOnActionDownEnabled(true);

        // The physics world steps as a scene update handler, so setIgnoreUpdate in setPaused
        // freezes it too.
        registerUpdateHandler(physicsWorld);
        registerUpdateHandler(getActivity());

        // The camera follows the bird, and the HUD stays fixed on screen.
        getActivity().camera.setChaseEntity(birdSprite);

        attachChild(ketlebellSprite);
        ketlebellSprite.setVisible(false);


        setBackgroundEnabled(true);
        setBackground(new RepeatingSpriteBackground(getActivity().getDesignSize().x, getActivity().getDesignSize().y,
            getActivity().getTextureManager(), AssetBitmapTextureAtlasSource.create(getActivity().getAssets(),
                "gfx/" + getActivity().getTextureSize()
                    + "/"
                    + "bg_game.png"), getActivity().getVertexBufferObjectManager()));


        // Background plays at half volume only if it was loaded, which depends on the music
        // setting.
        if (backgroundMusic != null) {
            backgroundMusic.setLooping(true);
            backgroundMusic.setVolume(0.5f);
            backgroundMusic.play();
        }
        if (nightMusic != null) {
            nightMusic.setLooping(true);
            nightMusic.setVolume(1f);
        }
        if (magnetMusic != null) {
            magnetMusic.setLooping(true);
            magnetMusic.setVolume(1f);
        }

        hud.registerTouchArea(scorePanel);
        getActivity().camera.setHUD(hud);


        return this;
    }


    @Override
    public void onLoadResources() {
        // Loads fonts, pools, textures, music and texture packs; createScene depends on all of
        // them.
        android.util.Log.d(TAG, "loadResources()");
        TAG = MathUtils.getSimpleClassName(this);
        BalloonBird.getTracker().setScreenName(TAG);


        // Configures SimpleFacebook with the app id resource and the two permissions.
        SimpleFacebook.setConfiguration(new SimpleFacebookConfiguration.Builder()
            .setAppId(getActivity().getString(R.string.app_id))
            .setPermissions(facebookPermissions)
            .build());

        // 512x512 atlas for a 130 px stroke font, white with a 4 px coloured outline; TextPool
        // uses it for labels.
        final BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(getActivity().getTextureManager(), 512, 512,
            TextureOptions.BILINEAR);

        final StrokeFont font = FontFactory.createStrokeFromAsset(getActivity().getFontManager(), fontTexture,
            getActivity().getAssets(), "fonts/BlocC-Regular-TrueCyrillic.ttf", 130f, true,
            MathUtils.createColor(255, 255, 255).getABGRPackedInt(), 4f,
            MathUtils.createColor(21, 151, 185).getABGRPackedInt());
        font.load();

        // Each pool is initialised with this scene before any textures are loaded.
        PowerUpPool.getInstance().init(getActivity().getVertexBufferObjectManager(), this);
        MagnetPool.getInstance().init(getActivity().getVertexBufferObjectManager(), this);
        ObstaclePool.getInstance().init(getActivity().getVertexBufferObjectManager(), this);
        ExplosionPool.getInstance().init(getActivity().getVertexBufferObjectManager(), this);
        TextPool.getInstance().init(getActivity().getVertexBufferObjectManager(), this, font);
        CloudPool.getInstance().init(getActivity().getVertexBufferObjectManager(), this);
        StrongHousePool.getInstance().init(getActivity().getVertexBufferObjectManager(), this);

        HousePool.getInstance().init(getActivity().getVertexBufferObjectManager(), this);
        loadGameTextures();

        final BitmapTextureAtlas popTextureAtlas = new BitmapTextureAtlas(getActivity().getTextureManager(), 1290, 430,
            TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Pop has 3 frames in one row; the explosion below has 3x3 frames. The bird frames come
        // from the texture-size folder.
        popRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(popTextureAtlas, getActivity()
            .getAssets(),
            "gfx/sprite_pop.png", 0, 0, 3, 1);
        popTextureAtlas.load();

        final BitmapTextureAtlas birdTextureAtlas = new BitmapTextureAtlas(getActivity().getTextureManager(), 682, 263,
            TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        birdTiledRegion =
            BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(birdTextureAtlas, getActivity().getAssets(),
                "gfx/" + getActivity().getTextureSize() + "/bird.png", 0, 0, 3, 1);
        birdTextureAtlas.load();


        final BitmapTextureAtlas explosionTextureAtlas = new BitmapTextureAtlas(getActivity().getTextureManager(), 1908,
            1350, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        explosionRegion =
            BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(explosionTextureAtlas, getActivity()
                .getAssets(),
                "gfx/sprite_explosion.png", 0, 0, 3, 3);
        explosionTextureAtlas.load();


        // An IOException stops the remaining tracks from loading and is only printed.
        try {

            if (Settings.getInstance(getActivity()).isMusicEnabled()) {
                backgroundMusic = MusicFactory.createMusicFromAsset(getActivity().getEngine().getMusicManager(),
                    getActivity(), "mfx/background.ogg");
            }

            nightMusic = MusicFactory.createMusicFromAsset(getActivity().getEngine().getMusicManager(),
                getActivity(), "mfx/night_city.ogg");
            magnetMusic = MusicFactory.createMusicFromAsset(getActivity().getEngine().getMusicManager(),
                getActivity(), "mfx/magnet.ogg");

        } catch (IOException e) {
            e.printStackTrace();
        }


        // load button textures
        try {
            final TexturePack spriteTP = new TexturePackLoader(getActivity().getAssets(), getActivity()
                .getTextureManager()).loadFromAsset(
                "gfx/sprite_buttons.xml", "gfx/");
            spriteTP.loadTexture();
            spriteLibrary = spriteTP.getTexturePackTextureRegionLibrary();

            final TexturePack hatsTP = new TexturePackLoader(getActivity().getAssets(), getActivity()
                .getTextureManager()).loadFromAsset("gfx/hats/Hats_for_bird.xml", "gfx/hats/");

            hatsTP.loadTexture();
            hatsLibrary = hatsTP.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            Debug.e(e);
        }

        // Button and panel regions are picked from the pack by position.
        menuButtonRegion = spriteLibrary.get(9);
        playButtonRegion = spriteLibrary.get(11);
        scorePanelRegion = spriteLibrary.get(5);
        againButtonRegion = spriteLibrary.get(12);
        shareButtonRegion = spriteLibrary.get(10);

        // load extra icons

        try {
            // Icon pack always loads from the 1920 folder, whatever the texture size.
            final TexturePack extraTP = new TexturePackLoader(getActivity().getAssets(), getActivity()
                .getTextureManager()).loadFromAsset(
                "gfx/1920/ExtraTimerIcons.xml", "gfx/1920/");
            extraTP.loadTexture();
            extraLibrary = extraTP.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            Debug.e(e);
        }
        gravityIconRegion = extraLibrary.get(0);
        ketlebellIconRegion = extraLibrary.get(1);
        nightIconRegion = extraLibrary.get(3);
        magnetIconRegion = extraLibrary.get(2);

        // load hat textures

        try {
            final TexturePack hatsTP = new TexturePackLoader(getActivity().getAssets(), getActivity()
                .getTextureManager()).loadFromAsset("gfx/hats/Hats_for_bird.xml", "gfx/hats/");
            hatsTP.loadTexture();
            hatsLibrary = hatsTP.getTexturePackTextureRegionLibrary();
        } catch (final TexturePackParseException e) {
            Debug.e(e);
        }

        hipsterRegion = hatsLibrary.get(3);
        snapbackRegion = hatsLibrary.get(5);
        cowboyRegion = hatsLibrary.get(1);
        crownRegion = hatsLibrary.get(2);
        bandanaRegion = hatsLibrary.get(0);
        ushankaRegion = hatsLibrary.get(4);
    }

    @Override
    public void onShow() {
        // Showing the scene in the middle of a round opens it paused.
        if (!paused && !gameOver) {
            setPaused(true);
        }
    }

    @Override
    public void onUnloadResources() {
    }


    @Override
    public void onHide() {
        getActivity().camera.setHUD(hud);
        updateHatCountText();
        // Hiding the scene resets the round and re-reads the selected hat, so the next visit
        // starts fresh.
        restartGame(false);
        equipHat();
    }

    @Override
    public void reset() {

    }

    /**
     * Score tier boundaries 0, 200, 500, 1000 and 2000. A new array is built on each call, so a
     * caller cannot change another caller's copy.
     */
    public int[] getSpawnThresholds() {
        int[] thresholds = new int[] {
            0,
            200,
            500,
            1000,
            2000
        };
        return thresholds;
    }


    /**
     * Takes one balloon from the pool and puts it at z 4, above houses and clouds.
     */
    public void spawnBalloon() {
        final BalloonSprite balloon = (BalloonSprite) ObstaclePool.getInstance().obtain();
        attachChild(balloon);
        balloon.setZIndex(4);
        sortChildren();

    }


    public void updateTimerText() {

        // Countdown in whole seconds from badieStartTime, which every badie stamps. Truncating
        // to seconds can make the first value up to one second short.
        if ((System.currentTimeMillis() / 1000) < ((badieStartTime / 1000) + effectDuration) && effectActive
            && !paused) {
            Long timeLeft = ((badieStartTime / 1000) + effectDuration) - (System.currentTimeMillis() / 1000);
            String pad = "";
            if (!timerText.isVisible()) {
                timerText.setVisible(true);
            }
            // x % 10 - x is 0 only for 0 to 9, which then get a leading zero. Example: 7 shows
            // "0:07", while 12 gives 2 - 12 = -10 and shows "0:12".
            if (timeLeft % 10 - timeLeft == 0) {
                pad = "0";
            }
            if (!timeLeft.toString().equals(timerText.getText())) {
                timerText.setText("0:" + pad + timeLeft.toString());
            }
        } else if (!effectActive) {
            timerText.setVisible(false);
            hideTimerIcons();


        }
    }


    /**
     * Returns the whole buildable region map, so balloons, clouds and houses are in it as well as
     * extras.
     */
    public Map getExtraTextures() {

        return buildableRegions;
    }

    public int getScore() {
        return score;
    }

    public float getLeftMargin() {
        return getActivity().resolutionPolicy.getHorizontalMargin();
    }

    public float getTopMargin() {
        return getActivity().resolutionPolicy.getVerticalMargin();
    }

    /**
     * Loads every texture by type folder under the texture size. Packed images get 4 extra pixels
     * (houses 2) for spacing and padding. assetTable images are scaled by 0.661 on small screens.
     * Example: 2048x1536 becomes 1353x1015.
     */
    public void loadGameTextures() {

        for (final BalloonType b : BalloonType.values()) {
            loadTexture(getActivity().getTextureSize() + "/" + "balloons/",
                b.getTextureName(),
                b.getWidth() + 4, b.getHeight() + 4,
                true);
        }

        for (final ExtraType b : ExtraType.values()) {

            loadTexture(getActivity().getTextureSize() + "/" + "extras/",
                b.getTextureName(),
                b.getWidth() + 4, b.getHeight() + 4,
                true);
        }

        for (final CloudType b : CloudType.values()) {

            loadTexture(getActivity().getTextureSize() + "/" + "clouds/",
                b.getTextureName(),
                b.getWidth() + 4, b.getHeight() + 4,
                true);
        }


        for (final HouseVariant b : HouseVariant.values()) {

            loadTexture(getActivity().getTextureSize() + "/" + "physic_houses/",
                b.getTextureName(),
                b.getWidth() + 4, b.getHeight() + 4,
                true);
        }

        float scale = 1f;
        if (smallScreen)
            scale = 0.661f;


        for (final String[] asset : assetTable) {
            loadTexture(
                getActivity().getTextureSize() + "/",
                asset[0],
                (int) ((float) Integer.valueOf(asset[1]) * scale),
                (int) ((float) Integer.valueOf(asset[2]) * scale),
                false);
        }

        for (final HouseType b : HouseType.values()) {
            loadTexture(getActivity().getTextureSize() + "/" + "houses/",
                b.getTextureName(),
                b.getWidth() + 2,
                b.getHeight() + 2,
                true);
        }
    }

    public void gameOver() {
        // Repeat calls are no-ops, so the several death paths in onSceneUpdate end the round only
        // once.
        if (gameOver)
            return;

        if (birdDead)
            birdDead = false;
        playerBody.setLinearVelocity(0, 0);
        gameOver = true;

        getActivity().soundBank.play("game_over");


        // Passes the round's score to GameData.setHighscore, then shows the stored high score.
        GameData.getInstance(getActivity()).setHighscore(score);
        updateHighScoreText();
        resetEffects();
        endGoodie();
        gameOverScoreText.setText("Score: " + score);
        // Re-centres the score under the title once the real text has set its width.
        float y = smallScreen ? -50 : 20;
        gameOverScoreText.setPosition(gameOverPanel.getWidth() / 2 - gameOverScoreText.getWidth() / 2,
            y + (gameOverTitle.getY() + gameOverTitle.getHeight()));
        if (smallScreen) {
            gameOverScoreText.setScale(0.66f);
        }

        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
        }
        hud.attachChild(gameOverPanel);

        // Body is destroyed and the bird hidden; restartGame builds a new body.
        destroyPlayerBody();

        birdSprite.setVisible(false);
        getActivity().showInterstitial();
        BalloonBird.getTracker().send(new HitBuilders.EventBuilder()
            .setCategory("gameplay")
            .setLabel("game_over")
            .setValue(score)
            .build());

        // Score is copied to finalScore before being cleared.
        finalScore = score;
        score = 0;

    }


    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {


        // A tap sets the bird's velocity directly rather than adding to it. The vertical part is
        // scaled by about 0.85 to 1.15, so -20 becomes -17 to -23. The event is consumed only when
        // a flap happens.
        if (!gameOver && !paused) {


            if (!birdDead && !gameOver) {
                if (pSceneTouchEvent.isActionDown() && birdSprite.isVisible()) {

                    playerBody.setLinearVelocity(horizontalVelocity,
                        verticalVelocity * ((float) MathUtils.randomInt(85, 115) / 100f));
                    if (ketlebellSprite.isVisible()) {
                        getActivity().soundBank.play("wing_sound");
                    }
                    return true;
                }
            }

        }

        return false;
    }


    /**
     * Circle body sized from the bird sprite, kept upright. The connector copies position but not
     * rotation.
     */
    public void createPlayerBody() {
        playerBody = PhysicsFactory.createCircleBody(this.physicsWorld, this.birdSprite, BodyType.DynamicBody,
            ballFixtureDef);
        playerBody.setFixedRotation(true);
        playerConnector = new PhysicsConnector(birdSprite, playerBody, true, false);
        physicsWorld.registerPhysicsConnector(playerConnector);
    }

    public void destroyPlayerBody() {
        // Connector goes first so nothing reads the body after it is destroyed.
        physicsWorld.unregisterPhysicsConnector(playerConnector);
        physicsWorld.destroyBody(playerBody);
        playerBody = null;
        playerConnector = null;

    }

    /**
     * Box body whose rotation is copied to the sprite, so the dead bird tumbles.
     */
    public void createDeadBirdBody() {
        deadBirdBody = PhysicsFactory.createBoxBody(this.physicsWorld, deadBirdSprite, BodyType.DynamicBody,
            ballFixtureDef);
        deadBirdBody.setFixedRotation(false);
        deadBirdConnector = new PhysicsConnector(deadBirdSprite, deadBirdBody, true, true);
        physicsWorld.registerPhysicsConnector(deadBirdConnector);
    }

    /**
     * Body is destroyed only if present, since restartGame calls this even when no bird died.
     */
    public void destroyDeadBirdBody() {

        physicsWorld.unregisterPhysicsConnector(deadBirdConnector);
        if (deadBirdBody != null)
            physicsWorld.destroyBody(deadBirdBody);
        deadBirdBody = null;
        deadBirdConnector = null;

    }

    /**
     * Same kind of tumbling box body for the hat copy; wornHat must not be null.
     */
    public void createWornHatBody() {
        wornHatBody = PhysicsFactory.createBoxBody(this.physicsWorld, wornHat, BodyType.DynamicBody, ballFixtureDef);
        wornHatBody.setFixedRotation(false);
        wornHatConnector = new PhysicsConnector(wornHat, wornHatBody, true, true);
        physicsWorld.registerPhysicsConnector(wornHatConnector);
    }

    public void destroyWornHatBody() {

        physicsWorld.unregisterPhysicsConnector(wornHatConnector);
        if (wornHatBody != null)
            physicsWorld.destroyBody(wornHatBody);
        wornHatBody = null;
        wornHatConnector = null;

    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    /**
     * True while a goodie runs and during the dead-bird fall. It blocks magnet spawns, hides
     * magnet items, and is checked each frame by checkGoodieExpiry.
     */
    private boolean goodieActive = false;
    /**
     * High-score text, created hidden; updateHighScoreText fills it in and centres it.
     */
    private Text hiddenScoreText;

}
