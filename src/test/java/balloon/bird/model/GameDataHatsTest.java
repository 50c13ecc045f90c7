/*
 * Checks GameData's hat rules: the red bird "0" is owned from the start, and adding the same hat
 * twice stores it once. hasHat matches whole ids only. The selected hat falls back to "0" when
 * none is selected or after a clear.
 */
package balloon.bird.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import balloon.bird.GameTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the shop rests on: the hats owned and the hat selected, kept in the "gamedata" preferences. */
public class GameDataHatsTest extends GameTestCase {

    private final GameData data = GameData.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void ownsTheRedBirdFirstThenEachHatOnceByItsWholeName() {
        assertEquals("[\"0\"]", data.getOwnedHats().toString());
        assertTrue(data.hasHat("0"));
        assertFalse(data.hasHat("1"));

        data.addHat("12");
        // Adding a hat already owned leaves the list unchanged.
        data.addHat("12");
        assertEquals("[\"0\",\"12\"]", data.getOwnedHats().toString());
        assertTrue(data.hasHat("12"));
        // Owning "12" does not count as owning "1" or "2".
        assertFalse(data.hasHat("1"));
        assertFalse(data.hasHat("2"));
    }

    @Test
    public void selectedHatIsTheRedBirdUntilOneIsSelected() {
        assertEquals("0", data.getSelectedHat());
        data.setSelectedHat("3");
        assertEquals("3", data.getSelectedHat());
        data.clearSelectedHat();
        assertEquals("0", data.getSelectedHat());
    }
}
