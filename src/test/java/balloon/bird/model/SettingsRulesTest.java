/*
 * Checks the Settings and GameData rules the home menu relies on. Music and sound are on by
 * default and switch independently. A high score survives a reload and is replaced only by a
 * higher one. A high score stored by an older version is multiplied by ten once on read and stays
 * at that value afterwards.
 */
package balloon.bird.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import balloon.bird.GameTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the home menu rests on: the switches' defaults and the high score. */
public class SettingsRulesTest extends GameTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void musicAndSoundAreOnUntilEachIsSwitchedOff() {
        Settings settings = Settings.getInstance(context);
        assertTrue(settings.isMusicEnabled());
        assertTrue(settings.isSoundEnabled());
        settings.setSoundEnabled(false);
        assertTrue(settings.isMusicEnabled());
        assertFalse(settings.isSoundEnabled());
    }

    @Test
    public void aFirstHighScoreIsKeptAsItIsAndOnlyAHigherOneReplacesIt() throws Exception {
        GameData.getInstance(context).setHighscore(40);
        // Clearing the singletons forces the next getInstance to read the stored value rather than
        // a cached one.
        resetSingletons();
        GameData data = GameData.getInstance(context);
        assertEquals(40, data.getHighscore());
        data.setHighscore(30);
        // A lower score leaves the stored high score as it is.
        assertEquals(40, data.getHighscore());
        data.setHighscore(41);
        assertEquals(41, data.getHighscore());
    }

    @Test
    public void aHighScoreKeptByAnOlderVersionIsScaledByTenOnce() throws Exception {
        // Writes the "highscore" long straight into the "gamedata" preferences to mimic a value
        // left by an older version.
        context.getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit().putLong("highscore", 25).commit();
        assertEquals(250, GameData.getInstance(context).getHighscore());
        resetSingletons();
        // After a fresh reload the value is still 250, not 2500, so the scaling is applied only
        // once.
        assertEquals(250, GameData.getInstance(context).getHighscore());
    }
}
