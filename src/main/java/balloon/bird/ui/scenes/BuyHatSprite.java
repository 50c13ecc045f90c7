/*
 * Buy button in the shop scene (LevelScene) for the hat currently shown in previewItem. On touch
 * down it checks ownership and the star balance held in GameData and records the purchase. It then
 * lets the scene refresh its display and deduct the price, and sends an analytics event.
 */
package balloon.bird.ui.scenes;

import android.util.Log;

import balloon.bird.BalloonBird;
import balloon.bird.hats.HatType;
import balloon.bird.model.GameData;
import balloon.bird.model.ItemSprite;

import com.google.android.gms.analytics.HitBuilders;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BuyHatSprite extends Sprite {
    final LevelScene scene;
    final ItemSprite previewItem;

    BuyHatSprite(final LevelScene scene, final float pX, final float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ItemSprite previewItem) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.scene = scene;
        this.previewItem = previewItem;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
        // Only the down action acts, but every touch is reported as handled by returning true.
        if (event.isActionDown()) {
            HatType hat = previewItem.getHat();
            if (!GameData.getInstance(scene.mainActivity).hasHat(hat.getTextureId())) {
                // The balance is cast to int for the comparison. For example, a balance of 120
                // with a price of 100 buys the hat, while 99 does not, and an owned hat is never
                // charged again.
                int balance = (int) GameData.getInstance(scene.mainActivity).getStars();
                if (balance >= hat.getPrice()) {
                    // The hat is stored before the scene is updated, so removeDetails and updateHatState
                    // already see it as owned.
                    GameData.getInstance(scene.mainActivity).addHat(hat.getTextureId());
                    Log.d(scene.TAG, "" + GameData.getInstance(scene.mainActivity).getOwnedHats());
                    scene.removeDetails(previewItem);
                    scene.updateHatState(hat);
                    // spendStars receives the balance read before the purchase together with the
                    // price, for example 120 and 100.
                    scene.spendStars(balance, hat.getPrice());
                    // The hat's texture id is used as the event value, so it must parse as a long
                    // or Long.parseLong throws.
                    BalloonBird.getTracker().send(new HitBuilders.EventBuilder().setCategory("button").setLabel("buy_hat").setAction("touch").setValue(Long.parseLong(hat.getTextureId())).build());
                }
            }
        }
        return true;
    }
}
