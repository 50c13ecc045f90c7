/*
 * Builds the main activity through Robolectric's full lifecycle and checks what a single launch
 * sets up: the logo scene, the analytics tracker, the ad library's context, one interstitial
 * request, a launch_count of 1 in the "preferences" store and a started registration service. It
 * then idles to show that the logo outlasts 500 ms and that the home menu, with music playing, has
 * replaced it by 1100 ms.
 */
package balloon.bird.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import balloon.bird.BalloonBird;
import balloon.bird.GameTestCase;
import balloon.bird.services.RegistrationIntentService;
import balloon.bird.ui.scenes.LogoScene;
import balloon.bird.ui.scenes.MenuScene;

import com.appbrain.AppBrain;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTestCase {

    @Test
    public void launchShowsTheLogoThenTheHomeMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getEngine().getScene() instanceof LogoScene);
        assertNotNull(BalloonBird.getTracker());
        assertEquals(activity.getApplication(), AppBrain.getContext());
        assertEquals(1, activity.interstitialAd.getRequestCount());
        assertEquals(1, activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getLong("launch_count", 0));
        // getNextStartedService takes the oldest started service intent off Robolectric's queue,
        // so the registration service must be the first service the launch starts.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());

        // Splitting the wait as 500 then 600 pins the switch between 500 and 1100 ms, so a menu
        // that came too early or too late would both fail.
        idle(500);
        assertTrue(activity.getEngine().getScene() instanceof LogoScene);
        idle(600);
        assertTrue(activity.getEngine().getScene() instanceof MenuScene);
        assertTrue(activity.getMusic().isPlaying());
    }
}
