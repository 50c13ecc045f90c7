/*
 * Tests the activity's analytics opt-out, its game-over interstitial and its retry after a failed
 * ad request. A Robolectric shadow records every AdReloadTask built while still running the real
 * constructor. This lets the retry test read when the task was scheduled, cancel it, and run it by
 * hand. The interstitial test plays a short round to game over, taps AGAIN, ends the interstitial
 * wait thread, and then checks the ad's counters and the round's paused state.
 */
package balloon.bird.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import balloon.bird.GameTestCase;
import balloon.bird.ui.scenes.GameScene;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Config(shadows = AdsAndAnalyticsTest.ShadowAdReloadTask.class)
public class AdsAndAnalyticsTest extends GameTestCase {

    /** Keeps each AdReloadTask made, so the test can read when its Timer will run it. */
    @Implements(AdReloadTask.class)
    public static class ShadowAdReloadTask {
        /**
         * Static, so it outlives each test; the retry test clears it before starting the app.
         */
        static final List<AdReloadTask> made = new ArrayList<>();
        @RealObject
        AdReloadTask task;

        @Implementation
        protected void __constructor__(MainAdListener listener) {
            made.add(task);
            // The real constructor still runs, so the recorded task behaves exactly as an
            // unshadowed one.
            Shadow.invokeConstructor(AdReloadTask.class, task, ClassParameter.from(MainAdListener.class, listener));
        }
    }

    @Test
    public void theTrackingPreferenceSetsTheAnalyticsOptOut() {
        MainActivity activity = startApp();
        System.gc(); // the listener the app registered must outlive a collection
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);

        // The app's preference listener maps true to the analytics app opt-out being on.
        preferences.edit().putBoolean("trackingPreference", true).apply();
        assertTrue(analytics.getAppOptOut());
        preferences.edit().putBoolean("trackingPreference", false).apply();
        assertFalse(analytics.getAppOptOut());
    }

    @Test
    public void theInterstitialShownAfterAGameOverPausesTheNextRoundAndIsRequestedAgain() throws Exception {
        MainActivity activity = startApp();
        // One interstitial request is made at startup.
        assertEquals(1, activity.interstitialAd.getRequestCount());
        tap(activity, find(activity.getEngine().getScene(), e -> e.getClass().getSimpleName().equals("StartGameSprite")));
        idle(200);
        GameScene game = (GameScene) activity.getEngine().getScene();
        tapCamera(activity, 600, 400); // one flap off the start, then the bird falls out at the bottom
        // Waits at most 50 steps of 100 ms, five seconds in all, for the bird to fall out.
        for (int i = 0; i < 50 && !game.isGameOver(); i++) {
            idle(100);
        }
        assertTrue(game.isGameOver());
        tapHud(activity, find(activity.camera.getHUD(), e -> e.getClass().getSimpleName().equals("PlayAgainSprite"))); // AGAIN, before the ad shows
        endInterstitialWait();
        // Right after AGAIN the new round is running and not yet paused, because the
        // interstitial's show is still only posted.
        assertFalse(game.isGameOver());
        assertFalse(game.isPaused());
        // Running the posted show displays the ad, which pauses the new round and requests the
        // next ad.
        idle(0);

        assertEquals(1, activity.interstitialAd.getShowCount());
        assertTrue(game.isPaused());
        assertEquals(2, activity.interstitialAd.getRequestCount());
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void aFailedRequestIsRepeatedSevenAndAHalfMinutesLater() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the startup request fails and a reload task is scheduled.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowAdReloadTask.made.clear();
        long start = Instant.now().toEpochMilli(); // the Timer runs on wall time
        MainActivity activity = startApp();
        long started = Instant.now().toEpochMilli();
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(1, ShadowAdReloadTask.made.size());
        AdReloadTask reload = ShadowAdReloadTask.made.get(0);
        reload.cancel(); // the test runs it itself
        // 450000 ms is seven and a half minutes. The task was scheduled during startApp, so its
        // time lies between start and started plus that delay.
        assertTrue(reload.scheduledExecutionTime() >= start + 450_000);
        assertTrue(reload.scheduledExecutionTime() <= started + 450_000);

        // With the network restored, running the task by hand makes a second request, which then
        // loads.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        reload.run();
        idle(0);
        assertEquals(2, activity.interstitialAd.getRequestCount());
        assertTrue(activity.interstitialAd.isLoaded());
    }
}
