/*
 * Drives the home menu as a player would, through taps on the surface view and key events sent to
 * the activity. It checks the rising balloons and their pops, the music and sound toggles and how
 * they persist, the high score label, and the back-key and more-games ad offers. Each test starts
 * a fresh app from the shared test case. The helpers read state the scene keeps private, such as
 * sound play counts, and walk the entity tree for child order or every sprite of a type. The
 * restart helper stops the old engine and resets the singletons before relaunching, so the only
 * state that survives is what was stored.
 */
package balloon.bird.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;

import balloon.bird.BalloonBird;
import balloon.bird.GameTestCase;
import balloon.bird.model.GameData;
import balloon.bird.model.Settings;
import balloon.bird.model.balloon.BalloonSprite;
import balloon.bird.ui.activities.MainActivity;

import com.appbrain.AppBrain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

/** The home menu, touched through the surface view and keyed through the activity. */
public class MenuTest extends GameTestCase {
    /**
     * Twelve hours in milliseconds (12 × 60 × 60 × 1000 = 43,200,000); the offer test sets the
     * stored show time one millisecond on either side of this gap.
     */
    private static final long HALF_DAY = 12 * 60 * 60 * 1000L;

    @Test
    public void balloonsRiseBehindThePlateEvery2sPopOnATapAndAreRecycledAboveTheTop() throws Exception {
        MainActivity activity = startApp();
        MenuScene menu = (MenuScene) activity.getEngine().getScene();
        BalloonSprite balloon = find(menu, BalloonSprite.class);
        Entity plate = find(menu, MusicButtonSprite.class).getParent();
        // A lower child index is drawn earlier, so the balloon must come before the plate that
        // holds the music button in order to be drawn behind it.
        assertTrue(indexOf(menu, balloon) < indexOf(menu, plate));
        idle(2000);
        // all walks the whole tree, so after 2 s a second balloon must have been spawned somewhere
        // under the menu.
        assertEquals(2, all(menu, BalloonSprite.class).size());
        idle(2500);
        // By 4.5 s the first balloon has risen above half the design height, so it is on screen
        // and can be tapped.
        assertTrue(balloon.getY() < activity.getDesignSize().y / 2f);

        tap(activity, balloon);
        assertFalse(balloon.isVisible());
        // A pop vibrates for 40 ms and plays exactly one of the two pop sounds.
        assertEquals(40, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(1, pops(activity));
        AnimatedSprite pop = find(menu, AnimatedSprite.class);
        assertTrue(pop.isVisible());
        // The pop animation sits at the balloon's vertical centre, within 1 unit.
        assertEquals(balloon.getSceneCenterCoordinates()[1], pop.getSceneCenterCoordinates()[1], 1);
        idle(200);
        assertFalse(pop.isVisible());

        // Three more seconds carry the balloon past the top, where it is detached from the menu,
        // not merely hidden.
        idle(3000);
        assertNull(balloon.getParent());
    }

    @Test
    public void musicAndSoundButtonsFlipTheSettingTileLabelAndPlaybackAndOutliveARestart() throws Exception {
        MainActivity activity = startApp();
        MenuScene menu = (MenuScene) activity.getEngine().getScene();
        MusicButtonSprite music = find(menu, MusicButtonSprite.class);
        SoundButtonSprite sound = find(menu, SoundButtonSprite.class);

        // One tap on each button turns both settings off, moves both tiles to index 0, switches
        // both labels to OFF and stops the menu music.
        tap(activity, music);
        tap(activity, sound);
        assertFalse(Settings.getInstance(activity).isMusicEnabled());
        assertFalse(Settings.getInstance(activity).isSoundEnabled());
        assertEquals(0, music.getCurrentTileIndex());
        assertEquals(0, sound.getCurrentTileIndex());
        assertTrue(texts(menu).containsAll(List.of("Music OFF", "Sound OFF")));
        assertFalse(activity.getMusic().isPlaying());
        // With sound off, popping a balloon that has had 4 s to rise must leave both pop sounds'
        // play counts at 0.
        idle(4000);
        tap(activity, find(menu, BalloonSprite.class));
        assertEquals(0, pops(activity));

        // Music is turned back on and then off again, so both settings are off when the restart
        // happens.
        tap(activity, music);
        assertTrue(activity.getMusic().isPlaying());
        assertEquals(1, music.getCurrentTileIndex());
        assertTrue(texts(menu).contains("Music ON"));
        tap(activity, music);

        // The restart clears every in-memory singleton, so the OFF tiles and the silent music that
        // follow can only come from the stored settings.
        activity = restart(activity);
        menu = (MenuScene) activity.getEngine().getScene();
        assertFalse(activity.getMusic().isPlaying());
        assertEquals(0, find(menu, MusicButtonSprite.class).getCurrentTileIndex());
        assertEquals(0, find(menu, SoundButtonSprite.class).getCurrentTileIndex());
        assertTrue(texts(menu).contains("Sound OFF"));
    }

    @Test
    public void highScoreShowsWithItsLabelOnceOneExistsOnReturningHome() {
        MainActivity activity = startApp();
        MenuScene menu = (MenuScene) activity.getEngine().getScene();
        // No high score has been set yet, so the label is absent.
        assertFalse(texts(menu).contains("High score:"));

        // The score is set while the shop is showing, and openHome brings back the same menu
        // instance, which must now show both the label and 150.
        tap(activity, find(menu, OptionsSprite.class));
        idle(200);
        GameData.getInstance(activity).setHighscore(150);
        activity.openHome();
        idle(200);
        assertSame(menu, activity.getEngine().getScene());
        assertTrue(texts(menu).containsAll(List.of("High score:", "150")));
    }

    @Test
    public void backKeyOnTheMenuShowsTheOfferAndFinishesTheApp() {
        MainActivity activity = startApp();
        // A single ACTION_DOWN back event on the menu shows the ad offer once and finishes the
        // activity.
        pressBack(activity);
        assertEquals(1, AppBrain.getAds().getShownCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOfferOnBackReturnsOnlyOnce12HoursHavePassed() {
        MainActivity activity = startApp();
        pressBack(activity);
        SharedPreferences prefs = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // appbrain_repeat holds the time the offer was last shown; it must be within 2 s of the
        // NOW clock the test case provides.
        long shownAt = prefs.getLong("appbrain_repeat", 0);
        assertEquals(NOW, shownAt, 2000);

        // The stored time is moved so that only 12 h minus 1 ms have passed: the offer stays
        // hidden and the count stays at 1.
        prefs.edit().putLong("appbrain_repeat", shownAt - HALF_DAY + 1).commit();
        pressBack(activity);
        assertEquals(1, AppBrain.getAds().getShownCount());
        // Now 12 h plus 1 ms have passed: the offer shows again and the count reaches 2.
        prefs.edit().putLong("appbrain_repeat", shownAt - HALF_DAY - 1).commit();
        pressBack(activity);
        assertEquals(2, AppBrain.getAds().getShownCount());
        // The second show writes the current time again, and here that equals the first show's
        // time.
        assertEquals(shownAt, prefs.getLong("appbrain_repeat", 0));
    }

    @Test
    public void moreGamesShowsTheOfferAndSendsTheEvent() {
        MainActivity activity = startApp();
        tap(activity, find(activity.getEngine().getScene(), MoreGamesSprite.class));
        assertEquals(1, AppBrain.getAds().getShownCount());
        List<Map<String, String>> hits = BalloonBird.getTracker().getHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        // The newest tracker hit must have category button, action touch and label more_games, in
        // that order.
        assertEquals(List.of("button", "touch", "more_games"), List.of(hit.get("category"), hit.get("action"), hit.get("label")));
    }

    /** Launches the app anew, as after its process ended: the old engine stops, the singletons start over. */
    private MainActivity restart(MainActivity old) throws Exception {
        old.getEngine().stop();
        resetSingletons();
        return startApp();
    }

    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Pops played so far (boom1 and boom2); the sound bank keeps its sounds to itself. */
    private static int pops(MainActivity activity) throws Exception {
        // The map is keyed by sound name; if boom1 or boom2 were missing, get would return null
        // and the getPlayCount call would throw NullPointerException.
        Map<?, ?> sounds = (Map<?, ?>) read(activity.soundBank, "sounds");
        return ((Sound) sounds.get("boom1")).getPlayCount() + ((Sound) sounds.get("boom2")).getPlayCount();
    }

    /**
     * Compares by identity over direct children only, in child order; returns -1 when child is not
     * a direct child.
     */
    private static int indexOf(Entity parent, Entity child) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildByIndex(i) == child) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first and pre-order: root comes before its children and each subtree is added in child
     * order, so the list follows draw order and includes root itself when it matches.
     */
    private static <T> List<T> all(Entity root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            found.addAll(all(root.getChildByIndex(i), type));
        }
        return found;
    }
}
