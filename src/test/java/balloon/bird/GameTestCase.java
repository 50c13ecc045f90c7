package balloon.bird;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import balloon.bird.ui.activities.MainActivity;
import balloon.bird.ui.scenes.MenuScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android does, on a 1280x720 landscape screen, and touches it through its surface view.
 * The game keeps singletons in statics, which outlive a Robolectric test: each test starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public abstract class GameTestCase {

    @Before
    public void resetSingletons() throws Exception {
        String[] classes = {"model.Settings2", "model.GameData", "app.LaunchCounter", "net.GcmController",
                "net.RestClient", "manager.BalloonPool", "manager.AnimatedEffectPool", "manager.CloudPool",
                "manager.ExplosionPool", "manager.HousePool", "manager.HousePool2", "manager.MagnetPool",
                "manager.ObstaclePool", "manager.PowerUpPool", "manager.TextPool"};
        for (String name : classes) {
            Field instance = Class.forName("balloon.bird." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Launches MainActivity and waits until the home menu is shown. */
    protected MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1100);
        if (!(activity.getEngine().getScene() instanceof MenuScene)) {
            throw new AssertionError("home menu not shown");
        }
        return activity;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the middle of an entity of the scene. */
    protected static void tap(MainActivity activity, Entity entity) {
        Camera camera = activity.camera;
        float[] centre = entity.getSceneCenterCoordinates();
        tapCamera(activity, centre[0] - camera.getXMin(), centre[1] - camera.getYMin());
    }

    /** Taps the middle of an entity of the camera's HUD. */
    protected static void tapHud(MainActivity activity, Entity entity) {
        float[] centre = entity.getSceneCenterCoordinates();
        tapCamera(activity, centre[0], centre[1]);
    }

    /** Taps a point given in camera coordinates. */
    protected static void tapCamera(MainActivity activity, float x, float y) {
        View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        float sx = x * surface.getMeasuredWidth() / activity.camera.getWidth();
        float sy = y * surface.getMeasuredHeight() / activity.camera.getHeight();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
            surface.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
