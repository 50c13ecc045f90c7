/*
 * Walks the hat shop through taps on the surface view: opening it from the menu's options button,
 * stepping the arrows through the hats in ORDER, trying the three placeholder tabs, buying through
 * the confirmation dialog, and selecting a hat that the next round then shows on the bird. Stars
 * and owned hats are set straight through GameData before the shop opens. Helpers walk the shop's
 * entity tree to collect the visible hats in draw order, find the tab drawn on top and take a
 * child of an exact class. Returning to the menu and reopening yields the same LevelScene, reset
 * to the first hat with the hats tab on top.
 */
package balloon.bird.ui.scenes;

import static balloon.bird.hats.HatType.BANDAN;
import static balloon.bird.hats.HatType.COWBOYHAT;
import static balloon.bird.hats.HatType.CROWN;
import static balloon.bird.hats.HatType.HIPSTERHAT;
import static balloon.bird.hats.HatType.NO_HAT;
import static balloon.bird.hats.HatType.SNAPBACK;
import static balloon.bird.hats.HatType.USHANKA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import balloon.bird.BalloonBird;
import balloon.bird.GameTestCase;
import balloon.bird.hats.HatType;
import balloon.bird.model.GameData;
import balloon.bird.model.ItemSprite;
import balloon.bird.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.andengine.entity.Entity;
import org.junit.Test;

/** The hat shop as a player uses it, by taps on the surface view. */
public class ShopTest extends GameTestCase {

    /**
     * The order the right arrow steps through the hats; index 0 is where the shop opens.
     */
    private static final HatType[] ORDER = {NO_HAT, BANDAN, HIPSTERHAT, COWBOYHAT, SNAPBACK, USHANKA, CROWN};

    @Test
    public void optionsOpensTheShopWhoseArrowsWalkTheHatsBesideFourTabs() {
        MainActivity activity = startApp();
        // With 150 stars, every hat priced at 150 or less shows Buy, and every dearer one shows
        // Not enough money.
        GameData.getInstance(activity).setStars(150);
        LevelScene shop = openShop(activity);

        for (int i = 0; i < ORDER.length; i++) {
            if (i > 0) {
                tap(activity, shop.rightArrow);
            }
            HatType hat = ORDER[i];
            List<String> texts = texts(shop);
            // Each hat appears twice among the visible hats: once as the item and once as its
            // icon.
            assertEquals(Arrays.asList(hat, hat), hats(shop)); // the hat and its icon
            assertTrue(texts.containsAll(Arrays.asList("150", hat.getDisplayName(), hat.getPrice() + "")));
            // Buy shows only for a real hat the stars can pay for, never for NO_HAT.
            assertEquals(hat != NO_HAT && hat.getPrice() <= 150, shop.buyButton.isVisible());
            assertEquals(hat.getPrice() > 150, texts.contains("Not enough money"));
            assertEquals(i > 0, shop.leftArrow.isVisible());
            assertEquals(i < ORDER.length - 1, shop.rightArrow.isVisible());
        }
        // A tap on the hidden right arrow at the last hat changes nothing.
        tap(activity, shop.rightArrow); // disabled at the end
        assertEquals(Arrays.asList(CROWN, CROWN), hats(shop));
        for (int i = ORDER.length - 2; i >= 0; i--) {
            tap(activity, shop.leftArrow);
            assertEquals(Arrays.asList(ORDER[i], ORDER[i]), hats(shop));
            assertTrue(texts(shop).contains(ORDER[i].getDisplayName()));
        }
        assertFalse(shop.leftArrow.isVisible());
        assertTrue(shop.rightArrow.isVisible());

        // Three placeholder tabs each read Comming soon; tapping them leaves the hats tab on top
        // and the first hat on view.
        assertEquals(3, texts(shop).stream().filter("Comming soon"::equals).count());
        tap(activity, child(shop.plateSprite, Tab2ButtonSprite.class)); // changes nothing
        tap(activity, child(shop.plateSprite, Tab3ButtonSprite.class));
        tap(activity, child(shop.plateSprite, PlainSprite.class));
        assertSame(shop.hatsTabButton, topTab(shop));
        assertEquals(Arrays.asList(NO_HAT, NO_HAT), hats(shop));

        // After two steps right and Back, reopening returns the same scene reset to the first hat,
        // Red bird, with the left arrow hidden and the hats tab on top.
        tap(activity, shop.rightArrow);
        tap(activity, shop.rightArrow);
        tap(activity, child(shop.plateSprite, BackButtonSprite.class));
        idle(200);
        assertTrue(activity.getEngine().getScene() instanceof MenuScene);
        assertSame(shop, openShop(activity));
        assertEquals(Arrays.asList(NO_HAT, NO_HAT), hats(shop));
        assertTrue(texts(shop).contains("Red bird"));
        assertFalse(shop.leftArrow.isVisible());
        assertSame(shop.hatsTabButton, topTab(shop));
    }

    @Test
    public void buyOpensTheDialogWhoseBuyTakesThePriceAndShowsSelect() {
        MainActivity activity = startApp();
        GameData data = GameData.getInstance(activity);
        // 100 stars buys BANDAN at 60 with 40 left over.
        data.setStars(100);
        LevelScene shop = openShop(activity);
        tap(activity, shop.rightArrow);

        tap(activity, shop.buyButton);
        // The dialog panel is the BuyHatSprite's parent and shows only BANDAN and its price, 60.
        Entity panel = find(shop, BuyHatSprite.class).getParent();
        assertEquals(Arrays.asList(BANDAN), hats(panel));
        assertEquals(Arrays.asList("60"), texts(panel));
        // Closing removes the dialog and takes no stars.
        tap(activity, find(shop, CloseButtonSprite.class));
        assertNull(find(shop, BuyHatSprite.class));
        assertEquals(100, data.getStars());

        tap(activity, shop.buyButton);
        // Buying in the dialog takes 60 stars, updates the shown count, stores the hat, swaps Buy
        // for Select and logs a buy_hat hit whose value is the hat's texture id.
        tap(activity, find(shop, BuyHatSprite.class));
        assertNull(find(shop, BuyHatSprite.class));
        assertEquals(40, data.getStars());
        assertTrue(texts(shop).contains("40"));
        assertTrue(data.hasHat(BANDAN.getTextureId()));
        assertTrue(shop.selectButton.isVisible());
        assertFalse(shop.buyButton.isVisible());
        List<Map<String, String>> hits = BalloonBird.getTracker().getHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("buy_hat", hit.get("label"));
        assertEquals(BANDAN.getTextureId(), hit.get("value"));
    }

    @Test
    public void selectedHatIsWornInTheNextRound() throws Exception {
        MainActivity activity = startApp();
        GameData data = GameData.getInstance(activity);
        // The hat is owned but not selected, so the first round has no hat on the bird.
        data.addHat(BANDAN.getTextureId());
        tap(activity, find(activity.getEngine().getScene(), StartGameSprite.class));
        idle(200);
        GameScene game = (GameScene) activity.getEngine().getScene();
        assertEquals(Arrays.asList(), hats(game.birdSprite));
        // The pause button and then the pause panel's reset button lead back to the menu.
        tapHud(activity, find(activity.camera.getHUD(), PauseButtonSprite.class)); // pause
        tapHud(activity, find(activity.camera.getHUD(), ResetSprite.class)); // MENU
        idle(200);

        LevelScene shop = openShop(activity);
        tap(activity, shop.rightArrow);
        // Select stores the texture id as the selected hat and hides both buttons for the hat now
        // worn.
        tap(activity, shop.selectButton);
        assertEquals(BANDAN.getTextureId(), data.getSelectedHat());
        assertFalse(shop.selectButton.isVisible());
        assertFalse(shop.buyButton.isVisible());
        tap(activity, child(shop.plateSprite, BackButtonSprite.class));
        idle(200);
        tap(activity, find(activity.getEngine().getScene(), StartGameSprite.class));
        idle(200);
        // The same GameScene is reused and now shows BANDAN on the bird.
        assertSame(game, activity.getEngine().getScene());
        assertEquals(Arrays.asList(BANDAN), hats(game.birdSprite));

        tapHud(activity, find(activity.camera.getHUD(), PauseButtonSprite.class));
        tapHud(activity, find(activity.camera.getHUD(), ResetSprite.class));
        idle(200);
        shop = openShop(activity);
        tap(activity, shop.selectButton); // the Red bird, the first hat
        tap(activity, child(shop.plateSprite, BackButtonSprite.class));
        idle(200);
        tap(activity, find(activity.getEngine().getScene(), StartGameSprite.class));
        idle(200);
        // With the first item selected again, the bird shows no hat and the scene's wornHat is
        // null.
        assertEquals(Arrays.asList(), hats(game.birdSprite));
        assertNull(read(game, "wornHat")); // so no hat falls with the dead bird
    }

    /** A hat dearer than the stars: no buy button, no dialog; and the dialog's own buy refuses it too. */
    @Test
    public void hatCostingMoreThanTheStarsCannotBeBought() {
        MainActivity activity = startApp();
        GameData data = GameData.getInstance(activity);
        // 59 stars, one short of BANDAN's 60.
        data.setStars(59);
        LevelScene shop = openShop(activity);
        tap(activity, shop.rightArrow);
        assertTrue(texts(shop).contains("Not enough money"));
        tap(activity, shop.buyButton);
        assertNull(find(shop, BuyHatSprite.class));

        // Opens the dialog directly for the item on view, going around the hidden Buy button, so
        // that the dialog's own buy is checked as well.
        shop.showItemDetails(shop.getVisibleItem(((RightArrowSprite) shop.rightArrow).shopItems));
        tap(activity, find(shop, BuyHatSprite.class));
        assertNotNull(find(shop, BuyHatSprite.class));
        assertEquals(59, data.getStars());
        assertFalse(data.hasHat(BANDAN.getTextureId()));
    }

    private LevelScene openShop(MainActivity activity) {
        tap(activity, find(activity.getEngine().getScene(), OptionsSprite.class));
        idle(200);
        return (LevelScene) activity.getEngine().getScene();
    }

    /** The shop's tab drawn last, i.e. on top of the others. */
    private static Entity topTab(LevelScene shop) {
        // Keeps the last of the four tab types found in child order; returns null if the plate
        // holds none of them.
        Entity top = null;
        for (int i = 0; i < shop.plateSprite.getChildCount(); i++) {
            Entity e = shop.plateSprite.getChildByIndex(i);
            if (e instanceof HatsTabSprite || e instanceof Tab2ButtonSprite || e instanceof Tab3ButtonSprite || e instanceof PlainSprite) {
                top = e;
            }
        }
        return top;
    }

    private static Entity child(Entity parent, Class<?> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Requires an exact class match rather than instanceof, so subclasses are skipped;
            // returns the first direct child that matches, or null.
            if (parent.getChildByIndex(i).getClass() == type) {
                return parent.getChildByIndex(i);
            }
        }
        return null;
    }

    /** The hats shown (items, icons, previews, worn ones), in draw order: visible, under visible parents. */
    private static List<HatType> hats(Entity e) {
        List<HatType> shown = new ArrayList<>();
        // A hidden entity hides its whole subtree, so nothing under it is counted; an item whose
        // hat is null adds nothing, but its children are still searched.
        if (e.isVisible()) {
            if (e instanceof ItemSprite && ((ItemSprite) e).getHat() != null) {
                shown.add(((ItemSprite) e).getHat());
            }
            for (int i = 0; i < e.getChildCount(); i++) {
                shown.addAll(hats(e.getChildByIndex(i)));
            }
        }
        return shown;
    }
}
