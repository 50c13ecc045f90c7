/*
 * Main game activity that owns the background music, the scene cache, the interstitial ad and the
 * Facebook session, and routes navigation between the logo, menu, game and shop scenes. Engine
 * start-up runs onCreateResources, then onCreateScene, which shows the logo, then onPopulateScene,
 * whose timer builds the menu. Each navigation call goes through loadScene, which hands a cached
 * or missing scene to SceneLoadCallback after a short timer. Ads load on creation and reload
 * through MainAdListener, and InterstitialThread shows them after a random delay. Sharing logs in
 * first when needed and then publishes.
 */
package balloon.bird.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import balloon.bird.BalloonBird;
import balloon.bird.R;
import balloon.bird.app.LaunchCounter;
import balloon.bird.model.Settings;
import balloon.bird.services.RegistrationIntentService;
import balloon.bird.ui.scenes.BaseScene;
import balloon.bird.ui.scenes.GameScene;
import balloon.bird.ui.scenes.LogoScene;
import balloon.bird.ui.scenes.MenuScene;

import com.appbrain.AppBrain;
import com.facebook.AppEventsLogger;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;

/**
 * Its onUpdate, from IUpdateHandler, forwards elapsed time to whichever scene is current.
 */
public class MainActivity extends BaseActivity implements IUpdateHandler {
    // =========================================================
    // CONSTANTS
    // =========================================================
    String tag = "MainActivity";
    // =========================================================
    // FIELDS
    // =========================================================
    Music music;

    private LogoScene logoScene;
    /**
     * Scenes built so far, keyed by the names loadScene receives ("HomeScene", "GameScene",
     * "ShopScene"). Each scene is built once and reused afterwards, and because the map is raw,
     * every read is cast to BaseScene.
     */
    HashMap scenes = new HashMap();

    private UiLifecycleHelper lifecycleHelper;
    InterstitialAd interstitialAd;

    private SimpleFacebook facebook;

    /**
     * The parameter is the star count, formatted into the post name through the post_name string
     * resource. The caption and description come from resources, and the picture and link are
     * fixed.
     */
    void publishFeed(int stars) {

        String name = String.format(getString(R.string.post_name), stars);

        String caption = getString(R.string.post_caption);
        String description = getString(R.string.post_description);
        String picture = "http://app.example/icon.png";
        String link = "http://app.example/";

        Log.i(tag, "Publish!");

        Feed feed = new Feed.Builder().setName(name).setCaption(caption).setDescription(description).setPicture(picture).setLink(link).build();

        facebook.publish(feed, true, new FacebookPublishListener(this));
    }

    /**
     * onCreate uses the result to decide whether to start RegistrationIntentService.
     */
    private boolean checkPlayServices() {
        boolean result = true;
        // A nonzero code from isGooglePlayServicesAvailable means the check failed. Either a dialog
        // with request code 9000 is shown or the activity finishes. Both cases return false, so
        // registration is skipped.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            else {
                Log.i(tag, "This device is not supported.");
                finish();
            }
            result = false;
        }
        return result;
    }

    /**
     * Works whether or not the user is logged in. Without a session, FacebookLoginListener logs in
     * and then publishes with the same star count. The analytics event is sent at once in both
     * cases, before publishing finishes.
     */
    public void shareOnFacebook(int stars) {

        if (!facebook.isLogin()) {
            FacebookLoginListener loginListener = new FacebookLoginListener(this, stars);
            facebook.login(loginListener);
        } else {
            publishFeed(stars);
        }

        BalloonBird.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").setLabel("share_facebook").setAction("touch").build());

    }

    /**
     * Clears the camera HUD so the previous scene's overlay does not stay. It then defers the
     * switch by 0.1 seconds through SceneLoadCallback on the engine's update thread. For example,
     * the first openGame finds no cached scene, while a later one passes the cached GameScene
     * straight to the callback.
     */
    public void loadScene(String scene) {
        Log.d(tag, "loadScene(): " + scene);
        BaseScene s = (BaseScene) scenes.get(scene);
        camera.setHUD(null);
        // An uncached scene shows logoScene while SceneLoadCallback builds it.
        if (s == null) {
            mEngine.setScene(logoScene);
        }
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new SceneLoadCallback(this, s, scene)));
    }

    /**
     * Sets the screen name on the shared tracker, then sends a screen-view hit that carries it.
     */
    public void trackScreen(String screen) {
        BalloonBird.getTracker().setScreenName(screen);
        BalloonBird.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void reset() {

    }

    public Music getMusic() {
        return this.music;
    }

    public Context getAppContext() {
        return null;
    }

    /**
     * Callers include AdReloadTask on a Timer thread, so runOnUiThread moves the load request onto
     * the UI thread.
     */
    public void loadInterstitial() {
        runOnUiThread(new LoadAdRunnable(this));
    }

    /**
     * Falls back to a fresh BaseScene when the engine has no scene yet, so onResume, onStop and
     * onKeyDown can call scene methods without a null check. The cast requires every scene set on
     * the engine to be a BaseScene.
     */
    public BaseScene getCurrentScene() {
        BaseScene result = (BaseScene) mEngine.getScene();
        if (result == null) {
            result = new BaseScene();
        }
        return result;
    }

    public void openShop() {
        loadScene("ShopScene");
    }

    /**
     * Calls play only when music is enabled and not already playing, so returning home does not
     * call play again on running music.
     */
    public void openHome() {
        if (Settings.getInstance(this).isMusicEnabled()) {
            if (!music.isPlaying()) {
                music.play();
            }
        }

        loadScene("HomeScene");
    }

    /**
     * Pauses rather than stops, so openHome can resume the music where it left off.
     */
    public void openGame() {
        music.pause();
        loadScene("GameScene");
    }

    /**
     * Returns at once; the thread's runnable shows the ad later, and only if one is loaded.
     */
    public void showInterstitial() {
        Log.d(tag, "displayInterstitial()");
        (new InterstitialThread(this)).start();
    }

    // =========================================================
    // LIFECYCLE
    // =========================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook lifecycle helper, so login and dialog results reach the
        // session, with ActivityResultCallback receiving the outcome.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data, new ActivityResultCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched first, but recordLaunch runs only at the end, after the ad load and push
        // registration have started.
        LaunchCounter launchCounter = LaunchCounter.getInstance(this);

        facebook = SimpleFacebook.getInstance(this);
        lifecycleHelper = new UiLifecycleHelper(this, null);
        lifecycleHelper.onCreate(savedInstanceState);

        // Built on the application context. The listener is attached before the first load, so an
        // early failure already schedules a retry.
        interstitialAd = new InterstitialAd(getApplication());

        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd.setAdListener(new MainAdListener(this));

        loadInterstitial();

        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        launchCounter.recordLaunch();
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback callback) {
        super.onCreateResources(callback);

        // The logo scene's resources load here, before onCreateScene calls createScene on it.
        logoScene = new LogoScene(this);
        logoScene.onLoadResources();
        // soundBank exists here only because super.onCreateResources ran first.
        soundBank.loadSounds(null);

        loadFonts();

        try {
            // If reading fails, music stays null; onResume and onStop check for that case.
            music = MusicFactory.createMusicFromAsset(this.getEngine().getMusicManager(), this, "mfx/music.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Tells the engine that resources are ready, so it moves on to onCreateScene.
        callback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback callback) {
        logoScene.createScene();
        // The logo becomes the first scene shown while onPopulateScene's timer prepares the menu.
        callback.onCreateSceneFinished(logoScene);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Back on the game scene goes to that scene's own handler. Back on the menu may show an
        // AppBrain interstitial and then finishes the activity. Back on any other scene is
        // consumed and does nothing, and other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseScene scene = getCurrentScene();

            if (scene instanceof GameScene) {
                scene.onKeyDown(keyCode, event);
            } else if (scene instanceof MenuScene) {
                SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
                // Defaults to 0 when the offer was never shown, so the first qualifying back press
                // always passes. The window is 1000*60*60*12 = 43,200,000 ms, so an offer shown at
                // time T allows the next one only after T + 43,200,000.
                Long last_shown = settings.getLong("appbrain_repeat", 0L);

                Log.d(tag, "AppBrain: " + (last_shown + 1000 * 60 * 60 * 12) + "; " + System.currentTimeMillis());

                // Show the AppBrain offer at most once every 12 hours
                if ((last_shown + 1000 * 60 * 60 * 12) < System.currentTimeMillis()) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putLong("appbrain_repeat", System.currentTimeMillis());
                    editor.apply();

                    AppBrain.getAds().showInterstitial(this);
                }

                // Finishes the activity whether or not the offer was shown.
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {

        // Delays building the menu by one second so the logo stays on screen, after which
        // HomeSceneTimerCallback starts the music and switches scenes.
        this.mEngine.registerUpdateHandler(new TimerHandler(1f, new HomeSceneTimerCallback(this)));

        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Music resumes only on the menu, because openGame paused it for play. onShow then runs on
        // the current scene, or on the placeholder when none exists.
        if (Settings.getInstance(this).isMusicEnabled() && music != null) {

            BaseScene currentScene = getCurrentScene();
            if (currentScene instanceof MenuScene) {
                music.play();
            }
        }
        getCurrentScene().onShow();

        lifecycleHelper.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches onResume: music is paused only while the menu shows, and the current scene's
        // onLoadScene runs either way.
        if (music != null && music.isPlaying() && (getCurrentScene() instanceof MenuScene)) {
            music.pause();
        }
        getCurrentScene().onLoadScene();
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Forwards each frame's elapsed seconds to whichever scene is current.
        getCurrentScene().onSceneUpdate(pSecondsElapsed);
    }
}
