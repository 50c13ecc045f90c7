/*
 * Checks the pools' spawn choices per score band over an opened game. It samples ObstaclePool's
 * balloon types and PowerUpPool's extras many times at chosen scores and checks their mix. It then
 * drives StrongHousePool with a GameScene whose score the test controls, checking each new house's
 * height against the band's limits and its spacing from the previous house.
 */
package balloon.bird.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import balloon.bird.GameTestCase;
import balloon.bird.houses.HouseBoundsSprite;
import balloon.bird.model.balloon.BalloonType;
import balloon.bird.model.extra.ExtraType;
import balloon.bird.ui.activities.MainActivity;
import balloon.bird.ui.scenes.GameScene;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** What the pools spawn in each score band. */
public class SpawnRulesTest extends GameTestCase {

    private MainActivity activity;

    @Test
    public void dangerBalloonsComePast200AndMoreOftenPast2000() {
        open();
        // Each band is sampled with 3000 draws, at scores 100, 300 and 2500.
        Map<BalloonType, Integer> low = draws(100), mid = draws(300), high = draws(2500);
        // The count is cast to int so that assertEquals compares two ints.
        assertEquals(0, (int) low.get(BalloonType.DANGER));
        // 3000 draws: 13 in 101 are danger in the middle band (about 386), 27 in 101 above it (about 802).
        assertTrue(mid.get(BalloonType.DANGER) > 250 && mid.get(BalloonType.DANGER) < 550);
        assertTrue(high.get(BalloonType.DANGER) > 650 && high.get(BalloonType.DANGER) < 1000);
        // Every band must still produce hat and default4 balloons alongside any danger ones.
        for (Map<BalloonType, Integer> band : new Map[] {low, mid, high}) {
            assertTrue(band.get(BalloonType.HAT) > 0 && band.get(BalloonType.DEFAULT4) > 0);
        }
    }

    @Test
    public void extrasAreKettlebellsUntilPast200() {
        open();
        Set<ExtraType> upTo200 = EnumSet.noneOf(ExtraType.class), past200 = EnumSet.noneOf(ExtraType.class);
        for (int i = 0; i < 300; i++) {
            // Scores 200 and 210 sit either side of the boundary. With 300 draws each, every
            // possible type is very likely to show up at least once.
            upTo200.add(PowerUpPool.getInstance().chooseType(200));
            past200.add(PowerUpPool.getInstance().chooseType(210));
        }
        assertEquals(EnumSet.of(ExtraType.KETLEBELL), upTo200);
        assertEquals(EnumSet.of(ExtraType.KETLEBELL, ExtraType.GRAVITY, ExtraType.NIGHT), past200);
    }

    @Test
    public void housesRiseHigherWithTheScoreAndStandAScreenApart() {
        GameScene game = open();
        int[] score = {0};
        // The score lives in a one-element array so the anonymous subclass can read a value the
        // loop changes between obtains.
        GameScene at = new GameScene(activity) {
            @Override
            public int getScore() {
                return score[0];
            }

            @Override
            public Map getExtraTextures() {
                return game.getExtraTextures();
            }
        };
        StrongHousePool pool = StrongHousePool.getInstance();
        pool.init(activity.getVertexBufferObjectManager(), at);
        // One house is obtained first, so getLast has a previous house to measure the spacing
        // from.
        pool.obtain();
        // Ground level is the design height less the scene's top margin; a house's rise is
        // measured up from there.
        float ground = activity.getDesignSize().y - at.getTopMargin();
        // score, then the least and the most a house rises as fractions of its height
        float[][] bands = {{100, 1 / 3f, 1 / 2f}, {300, 1 / 3f, 1 / 1.5f}, {700, 1 / 3f, 1}, {1500, 1 / 2f, 1}};
        for (float[] band : bands) {
            score[0] = (int) band[0];
            for (int i = 0; i < 40; i++) {
                float lastX = pool.getItems().getLast().getX();
                HouseBoundsSprite house = (HouseBoundsSprite) pool.obtain();
                float rise = ground - house.getY();
                // The lower bound truncates to int and allows one pixel of slack. For example, a
                // house 90 high in the first band must rise at least 29, since 90/3 is 30.
                assertTrue(band[0] + ": " + rise, rise >= (int) (house.getHeight() * band[1]) - 1
                        && rise <= house.getHeight() * band[2]);
                // Each new house starts at least one house width plus the usable screen width past
                // the previous one, less 2 pixels of slack.
                assertTrue(house.getX() >= lastX + house.getWidth() + activity.getUsableWidth() - 2);
            }
        }
    }

    /**
     * Starts the app, opens the game and lets it settle for 200 ms, so the pools are set up before
     * the tests use them.
     */
    private GameScene open() {
        activity = startApp();
        activity.openGame();
        idle(200);
        return (GameScene) activity.getEngine().getScene();
    }

    private static Map<BalloonType, Integer> draws(int score) {
        Map<BalloonType, Integer> counts = new EnumMap<>(BalloonType.class);
        for (BalloonType type : BalloonType.values()) {
            // Every type starts at 0, so a type never drawn reads 0 instead of null, and the
            // unboxing casts cannot fail.
            counts.put(type, 0);
        }
        for (int i = 0; i < 3000; i++) {
            counts.merge(ObstaclePool.getInstance().pickType(score), 1, Integer::sum);
        }
        return counts;
    }
}
