/*
 * Plays whole rounds through the surface view: taps the camera to flap, taps HUD panels to press
 * buttons, and sends back keys. Helpers build balloons and extras with the scene's own textures,
 * register them in the pool lists and set them just where the bird meets them, so a short idle
 * pops them on demand. The tests check scoring, town scrolling and pool recycling, the timed
 * extras, crashes and game over, pausing and its effect on running timers, and the pause and
 * game-over panels. The activity field is shared by every helper, so each test starts the app
 * first, and the @After method flushes any interstitial a game over has asked for.
 */
package balloon.bird.ui.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import balloon.bird.BalloonBird;
import balloon.bird.GameTestCase;
import balloon.bird.houses.HouseBoundsSprite;
import balloon.bird.manager.CloudPool;
import balloon.bird.manager.HousePool;
import balloon.bird.manager.StrongHousePool;
import balloon.bird.manager.MagnetPool;
import balloon.bird.manager.ObstaclePool;
import balloon.bird.manager.PowerUpPool;
import balloon.bird.model.GameData;
import balloon.bird.model.TimedText;
import balloon.bird.model.balloon.BalloonSprite;
import balloon.bird.model.balloon.BalloonType;
import balloon.bird.model.extra.ExtraSprite;
import balloon.bird.model.extra.ExtraType;
import balloon.bird.ui.activities.MainActivity;

import com.sromku.simple.fb.SimpleFacebook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Rounds played through the surface view, from Play on the home menu to game over. */
public class RoundTest extends GameTestCase {

    private MainActivity activity;

    @Test
    public void playFliesTheBirdThroughTheTownPoppingBalloons() {
        activity = startApp();
        tap(activity, find(activity.getEngine().getScene(), StartGameSprite.class::isInstance));
        idle(200);
        GameScene game = (GameScene) activity.getEngine().getScene();
        // Entering the game stops the menu music and starts the scene's own background music.
        assertTrue(!activity.getMusic().isPlaying() && game.backgroundMusic.isPlaying());
        // Four pools are snapshotted before flying; the strong-house pool lists its items through
        // getItems, not getSprites.
        List<List<? extends Entity>> pools = List.of(ObstaclePool.getInstance().getSprites(),
                CloudPool.getInstance().getSprites(), HousePool.getInstance().getSprites(), StrongHousePool.getInstance().getItems());
        List<List<Entity>> before = new ArrayList<>();
        // Copies are taken because the pool lists are live and change as the town scrolls.
        pools.forEach(pool -> before.add(new ArrayList<>(pool)));

        float x = game.birdSprite.getX(), y = game.birdSprite.getY();
        flap();
        idle(100);
        // Smaller y is higher, so one flap moves the bird both right and up within 100 ms.
        assertTrue(game.birdSprite.getX() > x && game.birdSprite.getY() < y);
        // Popping a DEFAULT1 balloon from a score of 0 gives 10, shown in the HUD as Score: 10.
        pop(game, balloon(game, BalloonType.DEFAULT1));
        assertEquals(10, game.getScore());
        assertTrue(texts(game.hud).contains("Score: 10"));

        // About 11.5 s of held flight, which ends early only if the bird is hidden.
        fly(game, 11500, game.birdSprite);
        // The camera follows the bird horizontally, within 10 units.
        assertEquals(game.birdSprite.getSceneCenterCoordinates()[0], activity.camera.getCenterX(), 10);
        float right = activity.camera.getXMin() + activity.camera.getWidth();
        // In each pool, the first item seen at the start must now be out of the pool and detached,
        // and some item added since must lie past the camera's right edge: items are recycled
        // behind the bird and refilled ahead of it.
        for (int i = 0; i < 4; i++) {
            List<Entity> old = before.get(i);
            assertFalse(pools.get(i).contains(old.get(0)) || old.get(0).getParent() != null);
            assertTrue(pools.get(i).stream().anyMatch(item -> !old.contains(item) && item.getX() > right));
        }
    }

    @Test
    public void hatBalloonAddsAStarAndDangerBalloonEndsTheRound() {
        GameScene game = play();
        // A HAT balloon adds one star, stored as stars in the gamedata preferences and shown in
        // the HUD.
        pop(game, balloon(game, BalloonType.HAT));
        assertEquals(1, activity.getSharedPreferences("gamedata", 0).getLong("stars", 0));
        assertTrue(texts(game.hud).contains("1"));

        // A DANGER balloon shows a red BOOM! timed text, makes the sprite drawn with tiled region
        // 1 visible, and ends the round with the game-over panel on the HUD.
        pop(game, balloon(game, BalloonType.DANGER));
        Entity boom = find(game.hud, TimedText.class::isInstance);
        assertEquals("BOOM!", ((Text) boom).getText().toString());
        assertTrue(boom.getColor().getRed() > 0.99 && boom.getColor().getGreen() == 0);
        assertTrue(find(game, e -> e instanceof Sprite && ((Sprite) e).getTextureRegion() == game.getTiledRegion(1)).isVisible());
        assertTrue(game.isGameOver() && game.gameOverPanel.getParent() == game.hud);
    }

    @Test
    public void extrasComePast200PointsAndRunOutByThemselves() throws Exception {
        GameScene game = play();
        // Twenty-one DEFAULT2 pops take the score past the 200 points at which extras begin to
        // come.
        for (int i = 0; i < 21; i++) {
            pop(game, balloon(game, BalloonType.DEFAULT2));
        }
        // Waits up to 300 idles of 100 ms, 30 s in all, for the power-up pool to receive its first
        // item.
        for (int i = 0; i < 300 && PowerUpPool.getInstance().size() == 0; i++) {
            idle(100);
        }
        assertTrue(PowerUpPool.getInstance().size() > 0);

        // A magnet taken from its pool is popped; a balloon then set 300 units to the right of the
        // contact point must be pulled in and popped within 1.5 s.
        pop(game, attach(game, (Entity) MagnetPool.getInstance().obtain()));
        BalloonSprite pulled = place(game, balloon(game, BalloonType.DEFAULT3), 300);
        idle(1500);
        assertFalse(pulled.isVisible());

        // The timer text, the night music and the kettlebell sprite are private to the scene and
        // are checked for every extra in turn.
        Text timer = read(game, "timerText");
        Music night = read(game, "nightMusic");
        Entity kettlebell = read(game, "ketlebellSprite");
        ExtraType[] types = {ExtraType.NIGHT, ExtraType.KETLEBELL, ExtraType.GRAVITY};
        String[] icons = {"nightIcon", "ketlebellIcon", "gravityIcon"};
        // For NIGHT, KETLEBELL and GRAVITY in turn: popping the extra shows its icon and a timer
        // between 0:03 and 0:07, night music plays only for NIGHT and the kettlebell shows only
        // for KETLEBELL; flying until the icon hides, at most 8 s, must then clear all of these.
        for (int i = 0; i < 3; i++) {
            pop(game, extra(game, types[i]));
            Entity icon = read(game, icons[i]);
            assertTrue(icon.isVisible() && timer.isVisible() && timer.getText().toString().matches("0:0[3-7]"));
            assertTrue(night.isPlaying() == (i == 0) && kettlebell.isVisible() == (i == 1));
            fly(game, 8000, icon);
            assertFalse(icon.isVisible() || timer.isVisible() || night.isPlaying() || kettlebell.isVisible());
        }
        // Over the three extras, night_reverse and reverse_reversed have each played exactly once.
        Map<?, ?> sounds = read(activity.soundBank, "sounds");
        assertEquals(1, ((Sound) sounds.get("night_reverse")).getPlayCount());
        assertEquals(1, ((Sound) sounds.get("reverse_reversed")).getPlayCount());
        // Once the extras have run out, a flap again lifts the bird more than 30 units within 100
        // ms.
        float y = game.birdSprite.getY();
        flap();
        idle(100);
        assertTrue(game.birdSprite.getY() < y - 30);
    }

    @Test
    public void houseThrowsTheDeadBirdAndItsHatDownAndTheRoundEnds() throws Exception {
        // Selected before the app starts, so the round opens with hat "1" worn as a child of the
        // bird.
        GameData.getInstance(RuntimeEnvironment.getApplication()).setSelectedHat("1");
        GameScene game = play();
        assertSame(game.birdSprite, game.wornHatItem.getParent());
        // A first pop makes the score above 0, so the game-over checks compare a real value.
        pop(game, balloon(game, BalloonType.DEFAULT4));
        flap();
        fly(game, 2000, game.birdSprite);

        // The newest strong house is set 5 units past the bird's right edge at the bird's height,
        // and its separate bounds sprite is moved with it, so the next 20 ms frame brings the
        // crash.
        HouseBoundsSprite house = StrongHousePool.getInstance().getItems().getLast();
        house.setPosition(game.birdSprite.getX() + game.birdSprite.getWidthScaled() + 5, game.birdSprite.getY());
        house.getBounds().setPosition(house.getX(), house.getY());
        idle(20);
        Entity dead = read(game, "deadBirdSprite");
        Entity hat = read(game, "wornHat");
        // The crash hides the bird and shows a dead bird and the hat, each attached straight to
        // the scene.
        assertTrue(!game.birdSprite.isVisible() && dead.isVisible() && dead.getParent() == game && hat.getParent() == game);
        int score = game.getScore(); // read after the crash: the bird may pop a balloon in the frame it crashes
        float x = dead.getX(), y = dead.getY(), hatY = hat.getY();
        idle(1500);
        // After 1.5 s the dead bird has moved left and down and the hat down: both are thrown back
        // and fall.
        assertTrue(dead.getX() < x && dead.getY() > y && hat.getY() > hatY);
        // Waits up to 50 idles of 100 ms for game over.
        awaitGameOver(game);
        assertTrue(texts(game.gameOverPanel).contains("Score: " + score) && game.gameOverPanel.getParent() == game.hud);
        // This is the first round, so its score becomes the high score, and a game_over tracker
        // hit carries that score as its value.
        assertEquals(score, GameData.getInstance(activity).getHighscore());
        assertTrue(BalloonBird.getTracker().getHits().stream()
                .anyMatch(hit -> "game_over".equals(hit.get("label")) && ("" + score).equals(hit.get("value"))));
    }

    @Test
    public void scorePanelAndBackKeyPauseAndThePausePanelDoesWhatItSays() {
        GameScene game = play();
        // Held because this scene's music is checked across pause, resume, restart and the trip
        // back to the menu.
        Music music = game.backgroundMusic;
        pop(game, balloon(game, BalloonType.DEFAULT1));
        flap();
        idle(100);
        // The pause button pauses the round, puts the pause panel on the HUD and stops the music;
        // the bird's y then stays exactly the same over 500 ms.
        press(game.hud, PauseButtonSprite.class);
        assertTrue(game.isPaused() && game.pausePanel.getParent() == game.hud && !music.isPlaying());
        float y = game.birdSprite.getY();
        idle(500);
        assertEquals(y, game.birdSprite.getY(), 0);

        // Resume detaches the panel, restarts the music and lets the bird move again.
        press(game.pausePanel, ResumeSprite.class);
        assertTrue(!game.isPaused() && game.pausePanel.getParent() == null && music.isPlaying());
        idle(100);
        assertTrue(game.birdSprite.getY() != y);

        // The back key pauses just as the pause button does.
        back();
        assertTrue(game.isPaused() && !music.isPlaying());
        // Restart clears the pause, sets the score to 0, shows the bird and sets it back at
        // startX.
        press(game.pausePanel, RestartSprite.class);
        assertTrue(!game.isPaused() && game.getScore() == 0 && game.birdSprite.isVisible() && music.isPlaying());
        assertEquals(game.startX, game.birdSprite.getX(), 0);

        // Flaps up to 100 times until the bird goes off the top and is hidden.
        for (int i = 0; i < 100 && game.birdSprite.isVisible(); i++) { // off the top: the dead bird falls
            flap();
            idle(100);
        }
        press(game.hud, PauseButtonSprite.class);
        press(game.pausePanel, RestartSprite.class); // AGAIN before it lands: the new round flies on
        idle(20); // the new round's first frame, before the tap
        y = game.birdSprite.getY();
        flap();
        idle(100);
        // A flap lifts the bird, so the new round runs and takes taps.
        assertTrue(game.birdSprite.getY() < y);
        // Three seconds of flight without game over: the previous round's falling dead bird cannot
        // end this one.
        fly(game, 3000, game.birdSprite);
        assertTrue(!game.isGameOver() && game.birdSprite.isVisible());

        back();
        // Reset returns to the menu, where the menu music plays and the game music stops; a second
        // Play reuses the same GameScene and swaps the two back.
        press(game.pausePanel, ResetSprite.class);
        idle(200);
        assertTrue(activity.getEngine().getScene() instanceof MenuScene);
        assertTrue(activity.getMusic().isPlaying() && !music.isPlaying());
        tap(activity, find(activity.getEngine().getScene(), StartGameSprite.class)); // a second round
        idle(200);
        assertTrue(activity.getEngine().getScene() == game && music.isPlaying() && !activity.getMusic().isPlaying());
    }

    @Test
    public void gameOverPanelSharesTheScoreStartsAgainOrGoesHome() throws Exception {
        GameScene game = play();
        // One DEFAULT1 balloon, then flapping until the round ends off the top.
        pop(game, balloon(game, BalloonType.DEFAULT1));
        flyOffTheTop(game);
        awaitInterstitial(); // shown over the panel now, it cannot pause the next round
        // Share logs in and publishes a post whose name carries the number 10.
        press(game.gameOverPanel, ShareSprite.class);
        SimpleFacebook facebook = SimpleFacebook.getInstance(activity);
        assertTrue(facebook.isLogin());
        assertEquals("I have 10 stars in Balloon Bird!", facebook.getPublished().get(0).getName());

        // Play again removes the panel and restarts the round at startX with music.
        press(game.gameOverPanel, PlayAgainSprite.class);
        assertTrue(!game.isGameOver() && game.gameOverPanel.getParent() == null);
        assertTrue(game.birdSprite.isVisible() && game.backgroundMusic.isPlaying());
        assertEquals(game.startX, game.birdSprite.getX(), 0);

        flyOffTheTop(game);
        // Exit returns to the menu.
        press(game.gameOverPanel, ExitSprite.class);
        idle(200);
        assertTrue(activity.getEngine().getScene() instanceof MenuScene);
    }

    @Test
    public void pausesMoveEffectDeadlinesOnAndTheCountdownGoesOn() throws Exception {
        GameScene game = play();
        // The timer reads m:ss, so charAt(3) is the last seconds digit; 0:05 gives 5.
        Text timer = read(game, "timerText");
        pop(game, extra(game, ExtraType.NIGHT));
        int left = timer.getText().charAt(3) - '0';
        // Leaving and returning to the app pauses the round, and 10 s idled while paused must not
        // use up the night extra's time.
        app.pause().resume(); // leaves the app, back at once
        assertTrue(game.isPaused());
        idle(10000);
        press(game.pausePanel, ResumeSprite.class);
        idle(20);
        // It goes on where it stopped (give or take the frame around a whole second).
        assertTrue(timer.getText().toString().matches("0:0[" + (left - 1) + left + "]"));
        // Starts one below the shown digit (charAt(3) - '1'; 0:04 gives 3), and each further
        // second must show the next lower digit, down to 0:01.
        for (left = timer.getText().charAt(3) - '1'; left > 0; left--) {
            idle(1000);
            assertEquals("0:0" + left, timer.getText().toString());
        }
        // Two more seconds pass the end and hide the timer.
        idle(2000);
        assertFalse(timer.isVisible());

        // The magnet also keeps its time across a 10 s pause: a balloon set after resuming is
        // still pulled in within 1.5 s.
        pop(game, attach(game, (Entity) MagnetPool.getInstance().obtain()));
        press(game.hud, PauseButtonSprite.class);
        idle(10000);
        press(game.pausePanel, ResumeSprite.class);
        BalloonSprite pulled = place(game, balloon(game, BalloonType.DEFAULT1), 300);
        idle(1500);
        assertFalse(pulled.isVisible());
    }

    /** Shows the interstitial a game over has asked for, without its wait. */
    @After
    public void awaitInterstitial() throws InterruptedException {
        // As an @After method this runs after every test here, and the game-over panel test also
        // calls it midway; the idle(0) that follows runs whatever is pending at the current time.
        endInterstitialWait();
        idle(0);
    }

    /**
     * Calls openGame directly instead of tapping Play; the 200 ms idle lets the new scene take
     * over.
     */
    private GameScene play() {
        activity = startApp();
        activity.openGame();
        idle(200);
        return (GameScene) activity.getEngine().getScene();
    }

    private void press(Entity panel, Class<?> button) {
        // Panels hang on the HUD, so their buttons are tapped in HUD coordinates rather than
        // through the scene camera.
        tapHud(activity, find(panel, button::isInstance));
    }

    private void flap() {
        // A tap on the camera at the fixed point 600,400 is what flaps the bird.
        tapCamera(activity, 600, 400);
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Taps to keep the bird between y 150 and 400, whichever way gravity pulls, while `until` is visible. */
    private void fly(GameScene game, long millis, Entity until) {
        // Every 33 ms it flaps if the bird is below 400 and still moving down, or above 150 and
        // still moving up, so the rule holds with gravity either way; it stops after millis or as
        // soon as until is hidden.
        float last = game.birdSprite.getY();
        for (long t = 0; t < millis && until.isVisible(); t += 33) {
            idle(33);
            float y = game.birdSprite.getY();
            if (y > 400 && y > last || y < 150 && y < last) {
                flap();
            }
            last = y;
        }
    }

    private void flyOffTheTop(GameScene game) {
        // At most 100 flaps, 100 ms apart, stopping at game over.
        for (int i = 0; i < 100 && !game.isGameOver(); i++) {
            flap();
            idle(100);
        }
    }

    private static void awaitGameOver(GameScene game) {
        for (int i = 0; i < 50 && !game.isGameOver(); i++) {
            idle(100);
        }
    }

    private BalloonSprite balloon(GameScene game, BalloonType type) {
        // Builds a balloon of the given type with the scene's texture for it, adds it to the
        // obstacle pool's sprite list and attaches it to the scene.
        BalloonSprite balloon = new BalloonSprite(0, 0, type, region(game, type.getTextureName()),
                activity.getVertexBufferObjectManager());
        ObstaclePool.getInstance().getSprites().add(balloon);
        return attach(game, balloon);
    }

    private ExtraSprite extra(GameScene game, ExtraType type) {
        // As for balloons: the scene's texture for the type, the power-up pool's item list, then
        // the scene.
        ExtraSprite extra = new ExtraSprite(0, 0, type, region(game, type.getTextureName()),
                activity.getVertexBufferObjectManager());
        PowerUpPool.getInstance().getItems().add(extra);
        return attach(game, extra);
    }

    private static <T extends Entity> T attach(GameScene game, T thing) {
        game.attachChild(thing);
        return thing;
    }

    private static ITextureRegion region(GameScene game, String name) {
        return (ITextureRegion) game.getExtraTextures().get(name);
    }

    /** Puts a balloon or extra dx right of where the game sees it meet the bird. */
    private static <T extends Entity> T place(GameScene game, T thing, float dx) {
        // Centres thing horizontally on the bird plus dx, and sets its top 0.3 of its height above
        // the bird's middle; a bird at x 100, y 200, size 80×60 with a 40×50 thing and dx 0 gives
        // x 100+40−20 = 120 and y 200+30−15 = 215.
        Entity bird = game.birdSprite;
        thing.setPosition(bird.getX() + bird.getWidth() / 2 - thing.getWidth() / 2 + dx,
                bird.getY() + bird.getHeight() / 2 - 0.3f * thing.getHeight());
        return thing;
    }

    private static void pop(GameScene game, Entity thing) {
        // Sets the thing on the contact point, then idles 40 ms so the scene meets it.
        place(game, thing, 0);
        idle(40);
    }

}
