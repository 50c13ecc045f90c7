/*
 * Shared AndEngine activity base that picks a design resolution from the display width, then
 * builds the camera, the aspect-fit resolution policy and the engine options, and loads fonts and
 * the sound bank for subclasses. The engine calls onCreateEngineOptions first, and that call fills
 * camera and resolutionPolicy. getUsableWidth, getUsableHeight and getCameraLeftX read those
 * fields, so they only work after it. onCreateResources creates soundBank, which subclasses reach
 * by calling super before loading sounds. onResumeGame and onPauseGame keep engineStarted in step
 * under the activity's lock, so the engine is started once per resume.
 */
package balloon.bird.ui.activities;

import android.graphics.Point;
import android.view.Display;

import balloon.bird.audio.SoundBank;
import balloon.bird.util.AspectFitResolutionPolicy;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class BaseActivity extends BaseGameActivity {
    // =========================================================
    // CONSTANTS
    // =========================================================
    private String tag = "BaseActivity";
    // =========================================================
    // FIELDS
    // =========================================================
    private boolean engineStarted = false;
    /**
     * Set in onCreateEngineOptions and null before the engine asks for its options.
     */
    public BoundCamera camera;
    public AspectFitResolutionPolicy resolutionPolicy;
    public SoundBank soundBank;

    public BitmapFont whiteFont, greenFont, orangeFont, whiteBigFont, greenBigFont;

    /**
     * Reads the pixel size of the default display, and the width and height follow its current
     * rotation.
     */
    public Point getDisplaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        return new Point(width, height);
    }

    /**
     * Two fixed design sizes, split at a display width of 1400 pixels. For example, a 1280-wide
     * screen gets 1351x1013 and a 1920-wide one gets 2048x1536. Both are close to 4:3, and the
     * camera, its bounds and the resolution policy are all built from this value.
     */
    public Point getDesignSize() {
        int width, height;
        if (getWindowManager().getDefaultDisplay().getWidth() < 1400) {
            width = 1351;
            height = 1013;
        } else {
            width = 2048;
            height = 1536;
        }
        return new Point(width, height);
    }

    /**
     * Uses the same 1400-pixel width threshold as getDesignSize to choose a 1280 or 1920 texture
     * size.
     */
    public int getTextureSize() {
        if (getDisplaySize().x < 1400) return 1280;
        else return 1920;
    }

    // =========================================================
    // METHODS
    // =========================================================
    public void loadFonts() {
        // Each font reads a .fnt descriptor from assets, and load() registers its texture with the
        // texture manager before any text can use it.
        whiteFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/white.fnt");
        whiteFont.load();

        whiteBigFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/white-big.fnt");
        whiteBigFont.load();

        greenFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/green-small.fnt");
        greenFont.load();

        orangeFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/orange-big.fnt");
        orangeFont.load();

        greenBigFont = new BitmapFont(getTextureManager(), getAssets(), "fonts/green-big.fnt");
        greenBigFont.load();

        greenFont.load();
        whiteFont.load();

    }

    /**
     * Design width minus the policy's horizontal margin taken once per side. For example, a 2048
     * design width with a margin of 100 gives 1848. This needs resolutionPolicy, so it fails
     * before onCreateEngineOptions has run.
     */
    public float getUsableWidth() {
        return getDesignSize().x - resolutionPolicy.getHorizontalMargin() * 2;
    }

    public float getUsableHeight() {
        return getDesignSize().y - resolutionPolicy.getVerticalMargin() * 2;
    }

    /**
     * Left edge of the usable visible area in scene coordinates. For example, a camera centre of
     * 1024 with a usable width of 1848 gives 100.
     */
    public float getCameraLeftX() {
        float x = camera.getCenterX() - getUsableWidth() / 2;
        return x;
    }

    // Engine exposure
    @Override
    public Engine getEngine() {
        return mEngine;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The camera shows one design screen from the origin. Once bounds are enabled, it can
        // scroll right up to 100000 design widths but never left of 0 or outside the design
        // height.
        camera = new BoundCamera(0, 0, getDesignSize().x, getDesignSize().y, 0, getDesignSize().x * 100000, 0, getDesignSize().y);
        camera.setBoundsEnabled(true);

        resolutionPolicy = new AspectFitResolutionPolicy(getDesignSize().x, getDesignSize().y);

        // true requests fullscreen, and LANDSCAPE_SENSOR allows either landscape rotation.
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, resolutionPolicy, camera);

        // Enable music and sounds
        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getAudioOptions().setNeedsSound(true);

        // Set max simultaneous sound streams number to 5
        engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(5);

        return engineOptions;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback callback) {
        // Wraps the engine's sound manager, which the engine provides because the options enabled
        // sound; the sounds themselves are loaded later by the subclass.
        soundBank = new SoundBank(mEngine.getSoundManager(), this);
    }

    @Override
    public synchronized void onResumeGame() {
        // Starts the engine unless it runs already; onPauseGame clears the flag when a pause stops it.
        if (!engineStarted) {
            mEngine.start();
            engineStarted = true;
        }
    }

    @Override
    public synchronized void onPauseGame() {
        super.onPauseGame();
        engineStarted = false;
    }
}
