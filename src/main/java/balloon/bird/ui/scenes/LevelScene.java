/*
 * Builds and drives the hat shop screen. onLoadResources loads three whole-image atlases and three
 * texture packs into region fields, and createScene must run after it. createScene builds the
 * plate sprite with panels, tabs, arrows, buy and select buttons and parallel arrays of hat items
 * and icons. Arrow touches call scrollNext and scrollPrevious, which step visibility through those
 * arrays and refresh labels and buttons via showItemInfo and updateHatState. showItemDetails opens
 * a detail dialog that removeDetails takes down, and onHide returns the view to the no-hat entry.
 */
package balloon.bird.ui.scenes;

import android.graphics.Point;
import android.util.Log;

import balloon.bird.model.GameData;
import balloon.bird.model.ItemSprite;
import balloon.bird.model.SpriteType;
import balloon.bird.hats.HatType;
import balloon.bird.ui.activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

public class LevelScene extends BaseScene{
	
	/**
	 * Only the activity is stored; nothing is loaded or built until onLoadResources and
	 * createScene run.
	 */
	public LevelScene(MainActivity activity) {
		 mainActivity = activity;
	}
	 /**
	  * Root of the shop layout. Panels, buttons and texts are its children and are placed in its
	  * unscaled coordinates.
	  */
	 Sprite plateSprite;
	 static String TAG = "ShopScene";
	  
	  /**
	   * Each library maps numeric region ids to regions. They are filled in onLoadResources and
	   * read only there.
	   */
	  private TexturePackTextureRegionLibrary shopLibrary;
	  private TexturePackTextureRegionLibrary hatsLibrary;
	  private TexturePackTextureRegionLibrary dialogLibrary;
	  /**
	   * Loaded in onLoadResources from its own 800 by 216 atlas.
	   */
	  private TextureRegion logoRegion;
	  
	  private TexturePackTextureRegion leftArrowRegion;
	  private TexturePackTextureRegion rightArrowRegion;
	  private TexturePackTextureRegion buyRegion;
	  private TexturePackTextureRegion backRegion;
	  private TexturePackTextureRegion selectRegion;
	  private TexturePackTextureRegion hatsTabRegion;
	  private TexturePackTextureRegion tab2Region;
	  private TexturePackTextureRegion tab3Region;
	  private TexturePackTextureRegion tab4Region;
	  
	  private TexturePackTextureRegion namePanelRegion;
	  private TexturePackTextureRegion starsPanelRegion;
	  private TexturePackTextureRegion pricePanelRegion;
	  private TexturePackTextureRegion leftPanelRegion;
	  
	  private TexturePackTextureRegion noHatIconRegion;
	  private TexturePackTextureRegion noHatItemRegion;
	  
	  private TexturePackTextureRegion rightArrowDisabledRegion;
	  private TexturePackTextureRegion leftArrowDisabledRegion;
	  
	  private TexturePackTextureRegion hipsterRegion;
	  private TexturePackTextureRegion cowboyRegion;
	  private TexturePackTextureRegion snapbackRegion;
	  private TexturePackTextureRegion crownRegion;
	  private TexturePackTextureRegion bandanaRegion;
	  private TexturePackTextureRegion ushankaRegion;
	  private TexturePackTextureRegion snapbackIconRegion;
	  
	  private TexturePackTextureRegion panelRegion;
	  private TexturePackTextureRegion priceTagRegion;
	  private TexturePackTextureRegion buyHatButtonRegion;
	  private TexturePackTextureRegion closeButtonRegion;
	  private TexturePackTextureRegion itemFrameRegion;
	  
	  /**
	   * Package-visible, like the arrow and button fields below, so the sprite classes in this
	   * package can read and change them.
	   */
	  ItemSprite hatsTabButton;
	  private ItemSprite tab2Button;
	  private ItemSprite tab3Button;
	  private ItemSprite tab4Button;
	  
	  private ItemSprite namePanel;
	  private ItemSprite pricePanel;
	  
	  private ItemSprite noHatItem;
	  private ItemSprite hipsterItem;
	  private ItemSprite cowboyItem;
	  private ItemSprite snapbackItem;
	  private ItemSprite crownItem;
	  private ItemSprite bandanaItem;
	  private ItemSprite ushankaItem;
	  
	  private Sprite panelSprite;
	  private Sprite priceTagSprite;
	  private Sprite buyHatButton;
	  private Sprite closeButton;
	  private Sprite itemFrameSprite;
	  
	  /**
	   * All four are created in createScene; the placeholder strings given there fix how many
	   * characters each can show.
	   */
	  private Text notEnoughMoneyText;
	  private Text starsText;
	  private Text nameText;
	  private Text priceText;
	  
	  private ItemSprite noHatIcon;
	  private ItemSprite hipsterIcon;
	  private ItemSprite bandanaIcon;
	  private ItemSprite cowboyIcon;
	  private ItemSprite snapbackIcon;
	  private ItemSprite crownIcon;
	  private ItemSprite ushankaIcon;
	  
	  /**
	   * Each disabled arrow sits at the same spot as its enabled twin, and the scroll and state
	   * methods keep exactly one of each pair visible.
	   */
	  private ItemSprite leftArrowDisabled;
	  private ItemSprite rightArrowDisabled;
	  
	  ItemSprite leftArrow;
	  ItemSprite rightArrow;
	  ItemSprite buyButton;
	  ItemSprite selectButton;
	  
	  /**
	   * Supplies textures, fonts, sizes, game data and navigation; set once in the constructor.
	   */
	  final MainActivity mainActivity;
	  
	  /**
	   * Both maps are keyed by texture file name; textures holds the region made from the atlas
	   * under the same key.
	   */
	  Map atlases = new HashMap();
	  Map textures = new HashMap();
	  
	  /**
	   * Index i here must match index i in getIconItems, because both scroll methods pair them by
	   * position. The arrays are built fresh from the fields on each call, so they hold nulls
	   * until createScene has run.
	   */
	  private ItemSprite[] getShopItems() {
		  	return new ItemSprite[]{noHatItem, bandanaItem, hipsterItem, cowboyItem, snapbackItem, ushankaItem, crownItem};
	  }
	  
	  /**
	   * Same order as getShopItems. The hipster, cowboy, crown, bandana and ushanka icons reuse
	   * their items' regions, while no-hat and snapback icons have separate regions.
	   */
	  private ItemSprite[] getIconItems() {
		  	return new ItemSprite[]{noHatIcon, bandanaIcon, hipsterIcon, cowboyIcon, snapbackIcon, ushankaIcon, crownIcon};
	  }
	  
	  /**
	   * Finds the first visible item and moves one step right, hiding it and its icon and showing
	   * the next pair. The item and icon arrays must be the same length and in the same order. If
	   * nothing is visible, nothing changes. With 7 items, a step from index 5 lands on index 6.
	   */
	  final void scrollNext(ItemSprite[] shopItems, ItemSprite[] icons)
	  {
	    // Scanning from index 0 means the lowest visible index is the one moved.
	    for (int i = 0; i <= shopItems.length-1; i++) {
	      ItemSprite item = shopItems[i];
	      if (item.isVisible())
	      {
	        
	        // A step from index length-2 lands on the last item, so the right arrow is disabled
	        // before the move.
	        if (i == shopItems.length - 2) {
	          rightArrow.setVisible(false);
	          rightArrowDisabled.setVisible(true);
	        }
	        // On the last item nothing moves; only the left arrow is enabled again.
	        if (i != shopItems.length - 1)
	        {
	          item.setVisible(false);
	          shopItems[i + 1].setVisible(true);
	          
	          icons[i].setVisible(false);
	          icons[(i + 1)].setVisible(true);
	          
	          // The name and price labels, the stars count and the buy and select buttons are
	          // refreshed for the newly shown item.
	          showItemInfo(shopItems[(i + 1)]);
	          
	          updateHatState(shopItems[(i + 1)].getHat());
	          
	          // Leaving index 0 always re-enables the left arrow; the check skips the swap when it
	          // is already shown.
	          if (!leftArrow.isVisible())
	          {
	            leftArrow.setVisible(true);
	            leftArrowDisabled.setVisible(false);
	          }
	        }
	        else
	        {
	          // Reached only when the last item is visible; items and icons stay as they are.
	          leftArrow.setVisible(true);
	          leftArrowDisabled.setVisible(false);
	        }
	        // Without break, the loop would find the item just shown at i + 1 and keep stepping
	        // until the end of the list.
	        break;
	      }
	    }
	  }
	  
	  /**
	   * Mirror of scrollNext. Finds the last visible item and moves one step left, with the same
	   * pairing rules for items and icons.
	   */
	  final void scrollPrevious(ItemSprite[] shopItems, ItemSprite[] icons)
	  {
	    // Scanning from the end means the highest visible index is the one moved, the mirror of
	    // scrollNext.
	    for (int i = shopItems.length - 1; i >= 0; i--) {
	      ItemSprite item = shopItems[i];
	      if (item.isVisible())
	      {
	        
	        // A step from index 1 lands on the first item, so the left arrow is disabled before
	        // the move.
	        if (i == 1) {
	          leftArrow.setVisible(false);
	          leftArrowDisabled.setVisible(true);
	        }
	        if (i != 0)
	        {
	          item.setVisible(false);
	          shopItems[(i - 1)].setVisible(true);
	          
	          icons[i].setVisible(false);
	          icons[(i - 1)].setVisible(true);
	          
	          // Example: with index 1 visible, the arrows switch to the start-of-list state above,
	          // index 0 and its icon show, and the right arrow is re-enabled if it was hidden.
	          showItemInfo(shopItems[(i - 1)]);
	          
	          updateHatState(shopItems[(i - 1)].getHat());
	          
	          if (!rightArrow.isVisible())
	          {
	            rightArrow.setVisible(true);
	            rightArrowDisabled.setVisible(false);
	          }
	        }
	        else
	        {
	          rightArrow.setVisible(true);
	          rightArrowDisabled.setVisible(false);
	        }
	        // Without break, the loop would reach i - 1, find it visible and step again down to
	        // index 0.
	        break;
	      }
	    }
	  }
	  
	  private void showItemInfo(ItemSprite item)
	  {
	    // Name and price come from the item's HatType; priceText can show at most the 20
	    // characters of its placeholder.
	    nameText.setText(item.getHat().getDisplayName());
	    
	    priceText.setText(item.getHat().getPrice()+"");

	    // Re-centred in namePanel's local space on every call, because the width changes with the
	    // text. x uses the unscaled text width and y the scaled height, then 5 is subtracted.
	    // Example: panel 400 by 100, text width 200, scaled height 35 gives 100, 27.5.
	    nameText.setPosition(namePanel.getWidth() / 2.0F - nameText.getWidth() / 2.0F, namePanel.getHeight() / 2.0F - nameText.getHeightScaled() / 2.0F - 5.0F);
	  }
	  
	  /**
	   * The caller must already have checked that price <= stars; the difference is stored and
	   * shown as given. For example, 120 stars and a price of 50 leaves 50 -> "70".
	   */
	  void spendStars(int stars, int price)
	  {
	    int remaining = stars - price;
	    starsText.setText(remaining+"");
	    GameData.getInstance(mainActivity).setStars(remaining);
	  }
	  
	  /**
	   * Sets the buy/select state for one hat. Each call starts from buy registered and select
	   * unregistered, then swaps them if the hat is owned. The result therefore never depends on
	   * the previously shown item.
	   */
	  void updateHatState(HatType hat)
	  {
	    // Ownership is looked up by the hat's texture id in stored game data.
	    boolean hasHat = GameData.getInstance(mainActivity).hasHat(hat.getTextureId());
	    
	    // NO_HAT is the first entry in the item order, so the arrows are put in their
	    // start-of-list state.
	    if (hat == HatType.NO_HAT) {
	      rightArrow.setVisible(true);
	      rightArrowDisabled.setVisible(false);
	      leftArrow.setVisible(false);
	      leftArrowDisabled.setVisible(true);
	    }
	    // The stars label is reread from stored data on every call, so it shows the amount left
	    // after spendStars.
	    starsText.setText(GameData.getInstance(mainActivity).getStars()+"");
	    
	    registerTouchArea(buyButton);
	    unregisterTouchArea(selectButton);
	    // A price equal to the star count counts as affordable.
	    if (hat.getPrice() <= GameData.getInstance(mainActivity).getStars())
	    {
	      buyButton.setVisible(true);
	      notEnoughMoneyText.setVisible(false);
	    }
	    else
	    {
	      buyButton.setVisible(false);
	      notEnoughMoneyText.setVisible(true);
	    }
	    // select starts hidden for every hat and is shown again below only for an owned hat that
	    // is not the selected one.
	    selectButton.setVisible(false);
	    if (hasHat)
	    {
	      registerTouchArea(selectButton);
	      unregisterTouchArea(buyButton);
	      // An owned hat hides both buy and the not-enough-money text, even when its price is
	      // above the star count.
	      buyButton.setVisible(false);
	      notEnoughMoneyText.setVisible(false);
	      Log.d(TAG, "AAA:" + GameData.getInstance(getActivity()).getSelectedHat());
	      // An owned hat that is already selected shows neither buy nor select.
	      if (!hat.getTextureId().equals(GameData.getInstance(getActivity()).getSelectedHat())) {
	        registerTouchArea(selectButton);
	        selectButton.setVisible(true);
	      }
	    }
	  }
	  
	  /**
	   * Builds a fresh dialog panel on every call and overwrites the panel fields. removeDetails
	   * must run with the same preview item before the next call. The preview shares the item's
	   * region and game data.
	   */
	  void showItemDetails(ItemSprite item)
	  {
	    // The preview is a new sprite built from the shown item's region and HatType, so the item
	    // in the list is not moved or rescaled by the dialog.
	    ItemSprite previewItem = new ItemSprite(0.0F, 0.0F, item.getTextureRegion(), mainActivity.getVertexBufferObjectManager(), item.getHat());
	    
	    panelSprite = new Sprite(0.0F, 0.0F, panelRegion, mainActivity.getVertexBufferObjectManager());
	    priceTagSprite = new Sprite(0.0F, 0.0F, priceTagRegion, mainActivity.getVertexBufferObjectManager());
	    itemFrameSprite = new Sprite(0.0F, 0.0F, itemFrameRegion, mainActivity.getVertexBufferObjectManager());
	    
	    // Both dialog buttons receive the preview item, so closing can detach exactly that sprite
	    // from the frame.
	    buyHatButton = new BuyHatSprite(this, 0.0F, 0.0F, buyHatButtonRegion, mainActivity.getVertexBufferObjectManager(), previewItem);
	    closeButton = new CloseButtonSprite(this, 0.0F, 0.0F, closeButtonRegion, mainActivity.getVertexBufferObjectManager(), previewItem);
	    
	    previewItem.setScale(0.65F);
	    previewItem.setScaleCenter(0.0F, 0.0F);
	    // Centring uses the original item's scaled size, and the preview is drawn at 0.65 about
	    // its top-left.
	    previewItem.setPosition(itemFrameSprite.getWidth() / 2.0F - item.getWidthScaled() / 2.0F, itemFrameSprite.getHeightScaled() / 2.0F - item.getHeightScaled() / 2.0F);
	    // As a child of the frame, the preview moves with the frame when the frame is positioned
	    // at 369, 598 below.
	    itemFrameSprite.attachChild(previewItem);
	    
	    // In AndEngine, a Text can hold only as many characters as its initial string. These 20
	    // placeholder digits therefore set the longest price that fits.
	    Text nameText = new Text(0.0F, 0.0F, mainActivity.whiteFont, "01234567890123456789", mainActivity.getVertexBufferObjectManager());
	    nameText.setText(previewItem.getHat().getPrice()+"");

	    // The tag's x is still 0 here, so the text is centred over the tag's width starting from
	    // 0, at y 135 in the tag's local space.
	    nameText.setPosition(priceTagSprite.getX() + priceTagSprite.getWidthScaled() / 2.0F - nameText.getWidthScaled() / 2.0F, 135.0F);
	    priceTagSprite.attachChild(nameText);
	    
		// These four become the panel's children, are shown and given z 5; removeDetails detaches
		// the same four.
		Sprite[] sprites = { buyHatButton, closeButton, itemFrameSprite, priceTagSprite };
	
	
	    // On 1280 textures the panel scales about its top-left, so the fixed child positions below
	    // shrink with it.
	    if (mainActivity.getTextureSize() == 1280)
	    {
	      panelSprite.setScale(0.66F);
	      panelSprite.setScaleCenter(0.0F, 0.0F);
	    }
	    // sortChildren here sorts the scene's children, not the panel's, and runs once for each
	    // sprite.
	    for (Sprite s : sprites)
	    {
	      panelSprite.attachChild(s);
	      s.setVisible(true);
	      s.setZIndex(5);
	      sortChildren();
	    }
	    // The touch areas are registered on the scene, and the shop buttons underneath keep their
	    // own registrations while the dialog is open.
	    registerTouchArea(closeButton);
	    registerTouchArea(buyHatButton);
	    // Positions are in the panel's unscaled coordinates. With the 0.66 scale, the frame at
	    // 369, 598 appears at about 244, 395 from the panel's origin.
	    priceTagSprite.setPosition(0.0F, 962.0F);
	    buyHatButton.setPosition(1341.0F, 838.0F);
	    closeButton.setPosition(1324.0F, 579.0F);
	    itemFrameSprite.setPosition(369.0F, 598.0F);
	    
	    // The panel is attached last, after its children are positioned, and stays at 0,0 in the
	    // scene.
	    attachChild(panelSprite);
	  }
	  
	  /**
	   * Undoes showItemDetails. previewItem must be the one attached to the current item frame.
	   */
	  void removeDetails(Sprite previewItem)
	  {
	    // The preview is detached from the frame first; the loop then removes the frame itself
	    // from the panel.
	    itemFrameSprite.detachChild(previewItem);
	    
	    for (Sprite s : new Sprite[]{ buyHatButton, closeButton, itemFrameSprite, priceTagSprite }) {
	      panelSprite.detachChild(s);
	    }
	    unregisterTouchArea(closeButton);
	    unregisterTouchArea(buyHatButton);
	    // The panel fields still point at this dialog until the next showItemDetails call replaces
	    // them.
	    detachChild(panelSprite);
	  }
	  
	  /**
	   * Returns the first visible item, or null when none is visible.
	   */
	  ItemSprite getVisibleItem(ItemSprite[] items)
	  {
	    // Scans in array order, so if several items are visible the lowest index wins.
	    for (ItemSprite s : items)
	    {
	      if (s.isVisible()) {
	        return s;
	      }
	    }
	    return null;
	  }
	  
	  /**
	   * Shows only index 0 and does not hide the others, so callers must hide the rest themselves.
	   * Both arrays must be non-empty.
	   */
	  private void selectFirstItem(ItemSprite[] icons, ItemSprite[] shopItems)
	  {
	    // updateHatState also refreshes the stars label and the buy and select buttons for the
	    // first hat.
	    icons[0].setVisible(true);
	    shopItems[0].setVisible(true);
	    updateHatState(shopItems[0].getHat());
	  }
	  
	  // Position on the plate as a fraction of its size, corrected for the sprite's own scaling.
	  private Point getAnchorPoint(float ratio, Sprite sprite)
	  {
	    // Sprites scale about their centre, so the drawn left edge sits at x + (w - ws) / 2;
	    // subtracting that offset puts the visible edge at the fraction. Example: plate width
	    // 2048, ratio 0.5, sprite width 200 scaled 0.66 gives ws 132, offset 34, x = 1024 - 34 =
	    // 990. The result is truncated to int.
	    float x = plateSprite.getWidth() * ratio - (sprite.getWidth() - sprite.getWidthScaled()) / 2.0F;
	    // The same ratio is applied to the plate height. Each call site reads only the coordinate
	    // it needs, so x and y can come from different ratios. Example: height 1536 with ratio
	    // 0.835 gives 1282.56 before the scale offset.
	    float y = plateSprite.getHeight() * ratio - (sprite.getHeight() - sprite.getHeightScaled()) / 2.0F;
	    return new Point((int)x, (int)y);
	  }
	  
	  /**
	   * The tabs overlap, so z falls from left to right to keep the hats tab on top. The plate
	   * must re-sort its children after the z values change.
	   */
	  final void updateZIndices()
	  {
	    hatsTabButton.setZIndex(9);
	    tab2Button.setZIndex(8);
	    tab3Button.setZIndex(7);
	    tab4Button.setZIndex(6);
	    plateSprite.sortChildren();
	  }
	 
	  
	  // File name, atlas width and atlas height at full texture size.
	  private final String[][] textureSpecs = {
		      { "plate_shop.png", "2048", "1536" },
		      { "bg_game.png", "2048", "1536" },
		      { "bgHouse_menu.png", "2071", "874" } };
	  

	  /**
	   * On 1280 textures each atlas shrinks to 0.67 of its full size, truncated. For example,
	   * 2048x1536 becomes 1372x1029 and 2071x874 becomes 1387x585. Files are read from the folder
	   * named after the texture size, such as "1280/".
	   */
	  private void loadAtlases()
	  {
	    float scale = 1.0F;
	    if (mainActivity.getTextureSize() == 1280) {
	      scale = 0.67F;
	    }
	    for (String[] spec : textureSpecs) {
	      loadTexture(mainActivity.getTextureSize()+"/", spec[0],
	        (int)(Integer.valueOf(spec[1]).intValue() * scale), 
	        (int)(Integer.valueOf(spec[2]).intValue() * scale));
	    }
	    
	  }
	  
	  /**
	   * The atlas and its region are both keyed by file name, so loading the same name again
	   * replaces both entries. The image is placed at 0,0, so the atlas must be at least as large
	   * as the image.
	   */
	  public void loadTexture(String dir,String texName, int width, int height) {
		 
		  // Bilinear filtering smooths these whole images when they are drawn scaled, as the plate
		  // is in createScene.
		  atlases.put(texName, new BitmapTextureAtlas(mainActivity.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
		  // Assets are read from gfx/ plus dir plus name, such as gfx/1280/plate_shop.png.
		  textures.put(texName, BitmapTextureAtlasTextureRegionFactory.createFromAsset((BitmapTextureAtlas)atlases.get(texName), mainActivity, "gfx/"+dir+texName, 0, 0));
		  ((BitmapTextureAtlas)atlases.get(texName)).load();
		}
		
		
		/**
		 * Lays everything out in the plate's unscaled coordinates first, then scales the plate as
		 * a whole.
		 */
		@Override
		public Scene createScene() {
			 
			 // bg_game is drawn as a SpriteBackground rather than as a scene child, so the plate's
			 // scaling and z order do not affect it.
			 setBackgroundEnabled(true);
			 DitheredSprite bgSprite = new DitheredSprite(this,0, 0,   (ITextureRegion) textures.get("bg_game.png"), mainActivity.getVertexBufferObjectManager());
		         SpriteBackground bg = new SpriteBackground(bgSprite);
		         
		        Sprite houseSprite = new Sprite(0,0,(ITextureRegion) textures.get("bgHouse_menu.png"), mainActivity.getVertexBufferObjectManager());
		         // z 2 against the plate's 5 keeps the house beneath the plate whenever the scene
		         // sorts its children.
		         houseSprite.setZIndex(2);
				 // Puts the house's bottom edge at the design height minus the policy's bottom
				 // offset.
				 houseSprite.setPosition(0, mainActivity.getDesignSize().y-mainActivity.resolutionPolicy.getVerticalMargin()-houseSprite.getHeight()) ;
		        
			 noHatItem = new ItemSprite(107.0F, 74.0F, noHatItemRegion, mainActivity
				      .getVertexBufferObjectManager(), HatType.NO_HAT);
			 
		    hipsterItem = new ItemSprite(0.0F, 0.0F, hipsterRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.HIPSTERHAT);
		    
		    cowboyItem = new ItemSprite(0.0F, 0.0F, cowboyRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.COWBOYHAT);
		    
		    snapbackItem = new ItemSprite(0.0F, 0.0F, snapbackRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.SNAPBACK);
		    
		    crownItem = new ItemSprite(0.0F, 0.0F, crownRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.CROWN);
		    
		    bandanaItem = new ItemSprite(0.0F, 0.0F, bandanaRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.BANDAN);
		    
		    ushankaItem = new ItemSprite(0.0F, 0.0F, ushankaRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.USHANKA);
		    

		    // Taken after the items exist, so the array holds these sprites and not nulls. The
		    // arrows and the buy and select buttons below share this same array.
		    ItemSprite[] shopItems = getShopItems();
		    
		    noHatIcon = new ItemSprite(0.0F, 0.0F, noHatIconRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.NO_HAT);
		    
		    hipsterIcon = new ItemSprite(0.0F, 0.0F, hipsterRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.HIPSTERHAT);
		    
		    cowboyIcon = new ItemSprite(0.0F, 0.0F, cowboyRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.COWBOYHAT);
		    
		    snapbackIcon = new ItemSprite(0.0F, 0.0F, snapbackIconRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.SNAPBACK);
		    
		    crownIcon = new ItemSprite(0.0F, 0.0F, crownRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.CROWN);
		    
		    bandanaIcon = new ItemSprite(0.0F, 0.0F, bandanaRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.BANDAN);
		    
		    ushankaIcon = new ItemSprite(0.0F, 0.0F, ushankaRegion, mainActivity
		      .getVertexBufferObjectManager(), HatType.USHANKA);
		    
		    ItemSprite[] iconItems = getIconItems();
		    
		    
		    ItemSprite leftPanel = new ItemSprite(0.0F, 0.0F, leftPanelRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.SPRITE);
		    
		    ItemSprite starsPanel = new ItemSprite(0.0F, 0.0F, starsPanelRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.SPRITE);
		    
		    namePanel = new ItemSprite(0.0F, 0.0F, namePanelRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.SPRITE);
		    
		    pricePanel = new ItemSprite(0.0F, 0.0F, pricePanelRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.SPRITE);
		    
		    // Both arrows get the same item and icon arrays, which the scroll methods pair by
		    // index.
		    leftArrow = new LeftArrowSprite(this, 0.0F, 0.0F, leftArrowRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.BUTTON, shopItems, iconItems);
		    
		    rightArrow = new RightArrowSprite(this, 0.0F, 0.0F, rightArrowRegion, mainActivity
		    .getVertexBufferObjectManager(), SpriteType.BUTTON, shopItems, iconItems);
		    
		    leftArrowDisabled = new ItemSprite(0.0F, 0.0F, leftArrowDisabledRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.BUTTON);
		    
		    rightArrowDisabled = new ItemSprite(0.0F, 0.0F, rightArrowDisabledRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.BUTTON);
		    
		    ItemSprite backButton = new BackButtonSprite(this, 0.0F, 0.0F, backRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.BUTTON);
		    
		    selectButton = new SelectButtonSprite(this, 0.0F, 0.0F, selectRegion, mainActivity
		    .getVertexBufferObjectManager(), SpriteType.BUTTON, shopItems);
		    
		    buyButton = new BuyButtonSprite(this, 0.0F, 0.0F, buyRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.BUTTON, shopItems);
		    
		    // tab4 is a plain sprite, while tabs 2 and 3 have their own classes; all three carry
		    // the same placeholder label text set below.
		    tab4Button = new PlainSprite(this, 0.0F, 0.0F, tab4Region, mainActivity
		    .getVertexBufferObjectManager(), SpriteType.BUTTON);
		    
		    tab3Button = new Tab3ButtonSprite(this, 0.0F, 0.0F, tab3Region, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.BUTTON);
		    
		    tab2Button = new Tab2ButtonSprite(this, 0.0F, 0.0F, tab2Region, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.BUTTON);
		    			    
		    hatsTabButton = new HatsTabSprite(this, 0.0F, 0.0F, hatsTabRegion, mainActivity
		    	      .getVertexBufferObjectManager(), SpriteType.BUTTON);
		    
		    notEnoughMoneyText = new Text(0.0F, 0.0F, mainActivity.whiteFont, "Not enough money", mainActivity.getVertexBufferObjectManager());
		    notEnoughMoneyText.setScale(0.8F);
		    

		    // The eight-digit placeholder sets the Text capacity, so a star count longer than
		    // eight digits does not fit.
		    starsText = new Text(0.0F, 0.0F, mainActivity.whiteFont, "99999999", mainActivity.getVertexBufferObjectManager());
		    // The stored count replaces the placeholder right away, and updateHatState rewrites it
		    // on each hat change.
		    starsText.setText(GameData.getInstance(mainActivity).getStars()+"");
		    

		    
		    starsText.setScale(0.8F);
		
			// The 30-character placeholder sets the longest display name that fits.
			nameText = new Text(0.0F, 0.0F, mainActivity.whiteFont, "012345678901234567890123456789", mainActivity.getVertexBufferObjectManager());
			nameText.setScale(0.7F);
			// The first name and price come from item 0, the no-hat entry, which is also the item
			// selectFirstItem shows.
			nameText.setText(shopItems[0].getHat().getDisplayName());

			priceText = new Text(0.0F, 0.0F, mainActivity.whiteFont, "01234567890123456789", mainActivity.getVertexBufferObjectManager());
		    priceText.setScale(0.8F);
		    // priceText scales about its top-left, so its fixed position of 116, 500 in the price
		    // panel is where its top-left corner appears.
		    priceText.setScaleCenter(0.0F, 0.0F);
		    
		    priceText.setText(shopItems[0].getHat().getPrice()+"");
		    
		    Text tab2Text = new Text(0.0F, 0.0F, mainActivity.whiteFont, "01234567890123456789", mainActivity.getVertexBufferObjectManager());
			// The twenty-character placeholder fixes capacity, and the label then replaces it
			// straight away; tabs 3, 4 and the hats tab do the same.
			tab2Text.setText("Comming soon");
		    tab2Text.setScale(0.6F);
		    
		    Text tab3Text = new Text(0.0F, 0.0F, mainActivity.whiteFont, "01234567890123456789", mainActivity.getVertexBufferObjectManager());
			tab3Text.setText("Comming soon");
		    tab3Text.setScale(0.6F);
		    
		    Text tab4Text = new Text(0.0F, 0.0F, mainActivity.whiteFont, "01234567890123456789", mainActivity.getVertexBufferObjectManager());
			tab4Text.setText("Comming soon");
		    tab4Text.setScale(0.6F);
		    
		    Text hatsTabText = new Text(0.0F, 0.0F, mainActivity.whiteFont, "01234567890123456789", mainActivity.getVertexBufferObjectManager());
			hatsTabText.setText("Hats");
		    hatsTabText.setScale(0.6F);
		    
	
		    // Every sprite here becomes a direct child of the plate, in this order. Only the tabs
		    // get explicit z values later, from updateZIndices.
		    ItemSprite[] childSprites = { starsPanel, namePanel, 
		        leftPanel, pricePanel, backButton, buyButton, leftArrow, 
		        rightArrow, leftArrowDisabled, rightArrowDisabled, selectButton, hatsTabButton, 
		        tab2Button, tab3Button, tab4Button };
		    
		    
		    plateSprite = new Sprite(0, 0, (ITextureRegion)textures.get("plate_shop.png"), mainActivity.getVertexBufferObjectManager());
		    // z 5 places the plate above the house sprite's z 2.
		    plateSprite.setZIndex(5);
		    

		    // Only the right disabled arrow is hidden here. leftArrowDisabled stays visible and
		    // leftArrow is hidden at the end, which together make the start-of-list state.
		    rightArrowDisabled.setVisible(false);
		    for (ItemSprite child : childSprites)
		    {
		      // On 1280 textures the children shrink to 0.66; getAnchorPoint corrects for this
		      // when they are placed.
		      if (mainActivity.getTextureSize() == 1280)
		        child.setScale(0.66F);
		      // Only buttons get touch areas; panels do not.
		      if (child.getSpriteType() == SpriteType.BUTTON) {
		        registerTouchArea(child);
		      }
		      this.plateSprite.attachChild(child);
		    }
		    for (ItemSprite child : shopItems)
		    {
		      // Items are scaled to the ratio of the price-panel width to the left-panel width,
		      // about their top-left. Their head positions are therefore in the price panel's
		      // local units.
		      child.setScale(this.pricePanel.getWidth() / leftPanel.getWidth());
		      child.setScaleCenter(0.0F, 0.0F);
		      // Example: a 300-wide price panel over a 600-wide left panel scales each item to
		      // 0.5. The items become children of the price panel.
		      this.pricePanel.attachChild(child);
		      // All items and icons start hidden; selectFirstItem shows the first pair later.
		      child.setVisible(false);
		    }
		    for (ItemSprite child : iconItems)
		    {
		      // Icons are left unscaled in the left panel's local space.
		      leftPanel.attachChild(child);
		      child.setVisible(false);
		    }
		    namePanel.attachChild(nameText);
		    starsPanel.attachChild(starsText);
		    pricePanel.attachChild(priceText);
		    tab4Button.attachChild(tab4Text);
		    tab3Button.attachChild(tab3Text);
		    hatsTabButton.attachChild(hatsTabText);
		    tab2Button.attachChild(tab2Text);
		    
		    // Runs once every child is attached, so the tab z values and the plate's sort take
		    // effect on the full set.
		    updateZIndices();
		    
		    // Example: a usable height of 1440 over a design height of 1536 gives 0.9375, and the
		    // plate is scaled to 0.9475.
		    float yscale = mainActivity.getUsableHeight() / mainActivity.getDesignSize().y;
		    plateSprite.setScale(yscale+0.01f);
		    // Example: for a 2048-wide plate at scale 0.9475, x is (2048 - 1940.48) / 2 = 53.76
		    // and y stays 0.
		    plateSprite.setPosition((plateSprite.getWidth() - plateSprite.getWidthScaled()) / 2.0F, 0.0F);
		
		    // getAnchorPoint computes both coordinates, but only one is used from each call, so x
		    // uses 0.8 and y uses 0.835 here.
		    starsPanel.setPosition(getAnchorPoint(0.8F, starsPanel).x, getAnchorPoint(0.835F, starsPanel).y);
		    // A negative ratio places the panel left of the plate's origin; on a 2048-wide plate,
		    // -0.1 gives -204.8 before the scale offset.
		    leftPanel.setPosition(getAnchorPoint(-0.1F, leftPanel).x, getAnchorPoint(0.14F, leftPanel).y);
		    namePanel.setPosition(getAnchorPoint(0.56F, namePanel).x, getAnchorPoint(0.13F, namePanel).y);
		    // The price panel is centred under the name panel using unscaled widths; only its y
		    // comes from getAnchorPoint.
		    pricePanel.setPosition(namePanel.getX() + namePanel.getWidth() / 2.0F - pricePanel.getWidth() / 2.0F, getAnchorPoint(0.26F, pricePanel).y);
		
		    // Icon offsets inside the left panel come from each hat's image width and height
		    // values. noHatIcon stays at 0,0.
		    hipsterIcon.setPosition(hipsterIcon.getHat().getImageWidth(), hipsterIcon.getHat().getImageHeight());
		    
		    cowboyIcon.setPosition(cowboyIcon.getHat().getImageWidth(), cowboyIcon.getHat().getImageHeight());
		    bandanaIcon.setPosition(bandanaIcon.getHat().getImageWidth(), bandanaIcon.getHat().getImageHeight());
		    crownIcon.setPosition(crownIcon.getHat().getImageWidth(), crownIcon.getHat().getImageHeight());
		    ushankaIcon.setPosition(ushankaIcon.getHat().getImageWidth(), ushankaIcon.getHat().getImageHeight());
		    snapbackIcon.setPosition(snapbackIcon.getHat().getImageWidth(), snapbackIcon.getHat().getImageHeight());
		    
		    hipsterItem.setPosition(hipsterItem.getHat().getHeadX(), hipsterItem.getHat().getHeadY());
		    cowboyItem.setPosition(cowboyItem.getHat().getHeadX(), cowboyItem.getHat().getHeadY());
		    bandanaItem.setPosition(bandanaItem.getHat().getHeadX(), bandanaItem.getHat().getHeadY());
		    crownItem.setPosition(crownItem.getHat().getHeadX(), crownItem.getHat().getHeadY());
		    ushankaItem.setPosition(ushankaItem.getHat().getHeadX(), ushankaItem.getHat().getHeadY());
		    // snapbackItem and snapbackIcon both use HatType.SNAPBACK, so reading the icon's data
		    // gives the same head position.
		    snapbackItem.setPosition(snapbackIcon.getHat().getHeadX(), snapbackIcon.getHat().getHeadY());
		    // This replaces the 107,74 given at construction.
		    noHatItem.setPosition(noHatItem.getHat().getHeadX(), noHatItem.getHat().getHeadY());
		
		    
		    // Example: on a 2048-wide plate, ratio 0.48 gives x 983.04 before the sprite's scale
		    // offset is subtracted.
		    leftArrow.setPosition(getAnchorPoint(0.48F, leftArrow).x, getAnchorPoint(0.382F, leftArrow).y);
		    // Both arrows take leftArrow's y so they stay level.
		    rightArrow.setPosition(getAnchorPoint(0.88F, rightArrow).x, getAnchorPoint(0.382F, leftArrow).y);
		    
		    // The disabled arrows sit exactly where the enabled ones are, so swapping visibility
		    // reads as a change of state.
		    leftArrowDisabled.setPosition(getAnchorPoint(0.48F, leftArrow).x, getAnchorPoint(0.382F, leftArrow).y);
		    rightArrowDisabled.setPosition(getAnchorPoint(0.88F, rightArrow).x, getAnchorPoint(0.382F, leftArrow).y);
		    
		    // Ratio -0.15 puts the back button left of the plate's origin, and 0.023 keeps it near
		    // the top.
		    backButton.setPosition(getAnchorPoint(-0.15F, backButton).x, getAnchorPoint(0.023F, backButton).y);
		    
		    // Buy and select share one spot; updateHatState shows at most one of them.
		    buyButton.setPosition(getAnchorPoint(0.0F, buyButton).x, getAnchorPoint(0.835F, buyButton).y);
		    selectButton.setPosition(getAnchorPoint(0.0F, selectButton).x, getAnchorPoint(0.835F, selectButton).y);
		    
		    // Tab x ratios step by 0.179 along the top edge at y ratio 0. The overlap between tabs
		    // is why updateZIndices orders them.
		    hatsTabButton.setPosition(getAnchorPoint(0.054F, hatsTabButton).x, getAnchorPoint(0.0F, hatsTabButton).y);
		    tab2Button.setPosition(getAnchorPoint(0.233F, tab2Button).x, getAnchorPoint(0.0F, tab2Button).y);
		    tab3Button.setPosition(getAnchorPoint(0.412F, tab3Button).x, getAnchorPoint(0.0F, tab3Button).y);
		    tab4Button.setPosition(getAnchorPoint(0.591F, tab4Button).x, getAnchorPoint(0.0F, tab4Button).y);
		    
		    // starsText starts 4% of the panel's scaled width in from its left edge; the vertical
		    // offset uses a third of the text height.
		    starsText.setPosition(starsPanel.getWidthScaled() * 0.04F, starsPanel.getHeight() / 2.0F - starsText.getHeight() / 3.0F);
		    // Same centring formula as showItemInfo, applied here for the first name.
		    nameText.setPosition(namePanel.getWidth() / 2.0F - nameText.getWidth() / 2.0F, namePanel.getHeight() / 2.0F - nameText.getHeightScaled() / 2.0F - 5.0F);
		    priceText.setPosition(116.0F, 500.0F);
		    
		    // Centred on the buy button, so the message appears in its place when the hat costs
		    // too much.
		    notEnoughMoneyText.setPosition(buyButton.getX() + buyButton.getWidthScaled() / 2.0F - notEnoughMoneyText.getWidthScaled() / 2.0F, buyButton.getY() + buyButton.getHeightScaled() / 2.0F - notEnoughMoneyText.getHeightScaled() / 2.0F);
		    // Stays hidden until updateHatState finds the price above the star count.
		    notEnoughMoneyText.setVisible(false);
		    // Attached to the plate after the buttons, so it shares their coordinate space and the
		    // plate's scale.
		    this.plateSprite.attachChild(notEnoughMoneyText);
		    
		    // Each tab label is centred in its tab's local space using unscaled sizes.
		    hatsTabText.setPosition(hatsTabButton.getWidth() / 2.0F - hatsTabText.getWidth() / 2.0F, hatsTabButton.getHeight() / 2.0F - hatsTabText.getHeight() / 2.0F);
		    tab4Text.setPosition(tab4Button.getWidth() / 2.0F - tab4Text.getWidth() / 2.0F, tab4Button.getHeight() / 2.0F - tab4Text.getHeight() / 2.0F);
		    tab2Text.setPosition(tab2Button.getWidth() / 2.0F - tab2Text.getWidth() / 2.0F, tab2Button.getHeight() / 2.0F - tab2Text.getHeight() / 2.0F);
		    tab3Text.setPosition(tab3Button.getWidth() / 2.0F - tab3Text.getWidth() / 2.0F, tab3Button.getHeight() / 2.0F - tab3Text.getHeight() / 2.0F);
		    
		    // Runs after layout, so the first item, its icon and the button states appear on a
		    // finished plate.
		    selectFirstItem(iconItems, shopItems);
		    setBackground(bg);
		    attachChild(houseSprite);
			attachChild(plateSprite);
		    // Hidden after setup because the first item has nothing to its left.
		    leftArrow.setVisible(false);
			  
			  return this;
		}
	
	
		/**
		 * Must run before createScene, which builds every sprite from the regions set here.
		 */
		@Override
		public void onLoadResources(){
		 loadAtlases();
		  
       	try
	    {
	      // Each pack is parsed from its XML, its texture is loaded and its region library kept. A
	      // parse failure in one pack skips the packs after it.
	      TexturePack shopTexturePack = new TexturePackLoader(mainActivity.getAssets(), mainActivity.getTextureManager())
	        .loadFromAsset("gfx/shop_menu/ShopSprites.xml", "gfx/shop_menu/");
       	    shopTexturePack.loadTexture();
	      shopLibrary = shopTexturePack.getTexturePackTextureRegionLibrary();
	      TexturePack hatsTexturePack = new TexturePackLoader(mainActivity.getAssets(), mainActivity.getTextureManager())
	        .loadFromAsset("gfx/hats/HatsSprites.xml", "gfx/hats/");
	      hatsTexturePack.loadTexture();
	      hatsLibrary = hatsTexturePack.getTexturePackTextureRegionLibrary();
	      
	      TexturePack dialogTexturePack = new TexturePackLoader(mainActivity.getAssets(), mainActivity.getTextureManager())
	        .loadFromAsset("gfx/shop_menu/dialog_window/DialogSprites.xml", "gfx/shop_menu/dialog_window/");
	      dialogTexturePack.loadTexture();
	      dialogLibrary = dialogTexturePack.getTexturePackTextureRegionLibrary();
	    }
	    catch (TexturePackParseException e)
	    {
	      // On a parse failure the error is only logged. A library that stays null makes the
	      // lookups below throw.
	      Debug.e(e);
	    }
	  
	    
	    // These numbers are region ids inside each texture pack's XML. Reordering or renumbering a
	    // pack means updating every lookup here.
	    buyRegion = shopLibrary.get(3);
	    backRegion = shopLibrary.get(0);
	    leftArrowRegion = shopLibrary.get(10);
	    rightArrowDisabledRegion = shopLibrary.get(13);
	    leftArrowDisabledRegion = shopLibrary.get(11);
	    rightArrowRegion = shopLibrary.get(12);
	    hatsTabRegion = shopLibrary.get(2);
	    tab2Region = shopLibrary.get(7);
	    tab3Region = shopLibrary.get(14);
	    tab4Region = shopLibrary.get(5);
	    
	    selectRegion = shopLibrary.get(8);
	    namePanelRegion = shopLibrary.get(9);
	    starsPanelRegion = shopLibrary.get(4);
	    pricePanelRegion = shopLibrary.get(6);
	    leftPanelRegion = shopLibrary.get(1);
	    
	    // Item and icon regions come from the hats pack. Bandana, hipster, cowboy, crown and
	    // ushanka use one region for both, so their item and icon draw the same image.
	    noHatIconRegion = hatsLibrary.get(5);
	    noHatItemRegion = hatsLibrary.get(1);
	    hipsterRegion = hatsLibrary.get(4);
	    snapbackIconRegion = hatsLibrary.get(7);
	    cowboyRegion = hatsLibrary.get(2);
	    crownRegion = hatsLibrary.get(3);
	    snapbackRegion = hatsLibrary.get(8);
	    bandanaRegion = hatsLibrary.get(0);
	    ushankaRegion = hatsLibrary.get(6);
	    
	    // These dialog regions are used by showItemDetails, which builds a new panel from them on
	    // each call.
	    panelRegion = dialogLibrary.get(4);
	    priceTagRegion = dialogLibrary.get(3);
	    buyHatButtonRegion = dialogLibrary.get(0);
	    closeButtonRegion = dialogLibrary.get(1);
	    itemFrameRegion = dialogLibrary.get(2);
	    
		  // The logo gets its own 800 by 216 atlas with default options, outside the try block for
		  // the packs.
		  final BitmapTextureAtlas	logoAtlas = new BitmapTextureAtlas(mainActivity.getTextureManager(), 800, 216, TextureOptions.DEFAULT);
		    logoRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(logoAtlas, mainActivity, "gfx/logo_protech.png", 0, 0);
		    
		    logoAtlas.load();
	  }
		
		/**
		 * Resets the shop to the no-hat item, so it reopens at the start of the list.
		 */
		@Override
		public void onHide(){
		
		// The arrays are rebuilt from the fields, so this relies on createScene having run.
		ItemSprite[] shopItems = getShopItems();
	    ItemSprite[] iconItems = getIconItems();
	    selectFirstItem(iconItems, shopItems);
	    
	    // Cannot be null here, because selectFirstItem has just shown index 0.
	    updateHatState(getVisibleItem(shopItems).getHat());
	    
	    // selectFirstItem only shows index 0, so this loop hides every other item and puts the
	    // no-hat name and price back in the labels.
	    for (ItemSprite s : shopItems) {
	      if (s.getHat() == HatType.NO_HAT)
	      {
	        showItemInfo(s);
	        s.setVisible(true);
	      }
	      else
	      {
	        s.setVisible(false);
	      }
	    }
	    // The same rule for icons: only the no-hat icon stays visible.
	    for (ItemSprite s : iconItems) {
	      if (s.getHat() == HatType.NO_HAT) {
	        s.setVisible(true);
	      } else {
	        s.setVisible(false);
	      }
	    }
	    // Restores the tab z values from 9 down to 6, undoing the 10 that a hats-tab touch gave
	    // hatsTabButton.
	    updateZIndices();
	  }
	  
}
