/*
 * Base class for the app's Robolectric tests. Before each test it fixes the wall clock and clears
 * the static singletons named below, so no state carries over from an earlier test. It then offers
 * helpers to start MainActivity and wait for the home menu, and to advance the main looper. Other
 * helpers tap entities by turning their scene or HUD coordinates into real MotionEvents on the
 * surface view. Further helpers search and read the entity tree, read private fields, and end the
 * interstitial wait thread.
 */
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
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android does, on a 1280x720 landscape screen, and touches it through its surface view.
 * The game keeps singletons in statics, which outlive a Robolectric test: each test starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public abstract class GameTestCase {

    /** What the wall clock reads when a test starts, as on a device: Robolectric's own starts near zero. */
    protected static final long NOW = 1_800_000_000_000L;

    /**
     * Without a fixed clock, time-based game logic would see Robolectric's near-zero wall time.
     */
    @Before
    public void setClock() {
        SystemClock.setCurrentTimeMillis(NOW);
    }

    @Before
    public void resetSingletons() throws Exception {
        // Each name is relative to balloon.bird, and each class must declare a static field named
        // exactly "instance". A rename makes Class.forName or getDeclaredField throw, which fails
        // every test.
        String[] classes = {"model.Settings", "model.GameData", "app.LaunchCounter", "net.GcmController",
                "net.RestClient", "manager.BalloonPool", "manager.AnimatedEffectPool", "manager.CloudPool",
                "manager.ExplosionPool", "manager.HousePool", "manager.StrongHousePool", "manager.MagnetPool",
                "manager.ObstaclePool", "manager.PowerUpPool", "manager.TextPool"};
        for (String name : classes) {
            Field instance = Class.forName("balloon.bird." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            // A null owner sets the static field; the next getInstance call then builds a fresh
            // instance.
            instance.set(null, null);
        }
    }

    /** The started app's lifecycle, as Android drives it. */
    protected ActivityController<MainActivity> app;

    /** Launches MainActivity and waits until the home menu is shown. */
    protected MainActivity startApp() {
        // setup drives the activity through create, start and resume, as a launch would.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        // Advances the main looper 1100 ms, so delayed work posted during startup runs before the
        // scene is checked.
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
        // Scene coordinates become camera coordinates by subtracting the camera's minimum. For
        // example, an entity centred at x 840 with xMin 200 is tapped at camera x 640.
        tapCamera(activity, centre[0] - camera.getXMin(), centre[1] - camera.getYMin());
    }

    /** Taps the middle of an entity of the camera's HUD. */
    protected static void tapHud(MainActivity activity, Entity entity) {
        float[] centre = entity.getSceneCenterCoordinates();
        // HUD entities move with the camera, so their scene centre is already in camera
        // coordinates.
        tapCamera(activity, centre[0], centre[1]);
    }

    /** Taps a point given in camera coordinates. */
    protected static void tapCamera(MainActivity activity, float x, float y) {
        // The first child of the content view is taken to be the engine's surface view, which is
        // what receives the touches.
        View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Camera coordinates are scaled to surface pixels. For example, on a 1280-wide camera and
        // a 2560-wide surface, camera x 600 becomes 1200.
        float sx = x * surface.getMeasuredWidth() / activity.camera.getWidth();
        float sy = y * surface.getMeasuredHeight() / activity.camera.getHeight();
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same point and time makes one tap; handlers that act
        // only on the down see it once.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
            surface.dispatchTouchEvent(event);
            // Each obtained event is returned to the pool once it has been dispatched.
            event.recycle();
        }
    }

    /** The first entity under root, itself included, that is wanted: depth first, in draw order; null if none. */
    protected static Entity find(Entity root, Predicate<Entity> wanted) {
        // The root is tested before its children, so an entity that matches wins over any matching
        // descendant.
        if (wanted.test(root)) {
            return root;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            Entity found = find(root.getChildByIndex(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static <T extends Entity> T find(Entity root, Class<T> type) {
        // Class.cast passes a null result through, so this also returns null when nothing matches.
        return type.cast(find(root, type::isInstance));
    }

    /** The texts shown under an entity: visible, under visible parents. */
    protected static List<String> texts(Entity root) {
        List<String> shown = new ArrayList<>();
        // An invisible entity hides its whole subtree, so texts under it are skipped even if they
        // are visible themselves.
        if (root.isVisible()) {
            if (root instanceof Text) {
                shown.add(((Text) root).getText().toString());
            }
            for (int i = 0; i < root.getChildCount(); i++) {
                shown.addAll(texts(root.getChildByIndex(i)));
            }
        }
        return shown;
    }

    /** A field the game keeps to itself, where nothing else shows what a test must see. */
    @SuppressWarnings("unchecked")
    protected static <T> T read(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The game-over interstitial waits on its own thread: interrupted, it ends the wait and posts its show to the looper. */
    protected static void endInterstitialWait() throws InterruptedException {
        // The thread is found by its class's simple name. The wait ends only after the join, so
        // whatever the thread posted is already on the looper.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("InterstitialThread")) {
                thread.interrupt();
                thread.join();
            }
        }
    }
}
