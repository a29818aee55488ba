/*
 * Builds the coin shop panel: a back button, a frame and six item groups, each holding a
 * background, an icon, a reward label, a buy button, a price label and an ad-free badge. The
 * constructor creates every actor from the menu atlas, then layoutActors places them and
 * addListeners wires the back button and each group's click listener. The six parallel arrays are
 * indexed by slot, so slot i's actors, price and product all share index i.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnolio.hillgame.FHillActivity;
import com.game.ui.text.LayeredRegionDrawable;
import com.game.ui.text.TextLabel;

public final class ShopPanel extends Group {
	MenuScreen mainScreen;
	TextureAtlas atlas;
	
	Button backButton;
	Image frameImage;
	Image[] keyOffIcons;
	Image[] adFreeIcons;
	Image[] shopIcons;
	Group[] itemGroups;
	TextLabel[] rewardLabels;
	Button[] buyButtons;
	TextLabel[] priceLabels;
	/**
	 * Price text per slot; its order must match the product ids that ItemClickListener picks by
	 * index.
	 */
	String[] prices = { "$1.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99" };

	public ShopPanel(MenuScreen mainScreen) {
		this.mainScreen = mainScreen;
		this.atlas = mainScreen.game.getAssets().getManager().get("frdata/menu.atlas", TextureAtlas.class);
		
		TextureRegion unselRegion = this.atlas.findRegion("key_3_off");
		TextureRegion selRegion = this.atlas.findRegion("key_3_on");
		TextureRegion backIconRegion = this.atlas.findRegion("back");
		TextureRegion backIconRegion2 = this.atlas.findRegion("back");

		// Offset that centres the pressed key inside the unpressed one; region sizes are ints, so
		// odd differences truncate, e.g. 101 minus 96 gives 2.
		Vector2 selOrigin = new Vector2((unselRegion.getRegionWidth() - selRegion.getRegionWidth()) / 2, (unselRegion.getRegionHeight() - selRegion.getRegionHeight()) / 2);
        LayeredRegionDrawable drawableUp = new LayeredRegionDrawable (unselRegion, backIconRegion);
        drawableUp.setOffsets (new Vector2(0, 0), new Vector2((unselRegion.getRegionWidth() - backIconRegion.getRegionWidth()) / 2, (unselRegion.getRegionHeight() - backIconRegion.getRegionHeight()) / 2));
        LayeredRegionDrawable drawableDown = new LayeredRegionDrawable (selRegion, backIconRegion);
        drawableDown.setOffsets (selOrigin, new Vector2((selRegion.getRegionWidth() - backIconRegion.getRegionWidth()) / 2, (selRegion.getRegionHeight() - backIconRegion.getRegionHeight()) / 2));
        drawableDown.enlarge();
        // The checked state looks the same as the up state, built from the same regions.
        LayeredRegionDrawable drawableChecked = new LayeredRegionDrawable (unselRegion,  backIconRegion2);
        drawableChecked.setOffsets (new Vector2(0, 0), new Vector2((unselRegion.getRegionWidth() - backIconRegion2.getRegionWidth()) / 2, (unselRegion.getRegionHeight() - backIconRegion2.getRegionHeight()) / 2));
        Button backButton = new Button(drawableUp, drawableDown, drawableChecked);
        // Sized from the up drawable, so the button's bounds follow the unpressed key.
        backButton.setSize(drawableUp.getWidth(), drawableUp.getHeight());
        this.backButton = backButton;
        
        this.frameImage = new Image(this.atlas.findRegion("framel6"));
        this.adFreeIcons = new Image[6];
        this.keyOffIcons = new Image[6];
        this.shopIcons = new Image[6];
        this.rewardLabels = new TextLabel[6];
        this.buyButtons = new Button[6];
        this.priceLabels = new TextLabel[6];
        
        // The back button is added before the frame, so the frame draws over it where they
        // overlap.
        this.addActor(this.backButton);
        this.addActor(this.frameImage);
        
        this.itemGroups = new Group[6];
        for (int i = 0; i < this.itemGroups.length; i++) {
        	this.itemGroups[i] = new Group();
        	
        	this.keyOffIcons[i] = new Image(this.atlas.findRegion("key_5_off"));
        	// Icons come from regions shop1 to shop6; the reward text reads
        	// FHillActivity.hintLabels, which needs at least six entries.
        	this.shopIcons[i] = new Image(this.atlas.findRegion((new StringBuilder("shop")).append(i + 1).toString()));
        	this.rewardLabels[i] = new TextLabel();
			this.rewardLabels[i].setText(FHillActivity.hintLabels[i]);
        	
			TextureRegion unselRegion2 = this.atlas.findRegion("key_6_off");
			TextureRegion selRegion2 = this.atlas.findRegion("key_6_on");

			Vector2 selOrigin2 = new Vector2((unselRegion2.getRegionWidth() - selRegion2.getRegionWidth()) / 2, (unselRegion2.getRegionHeight() - selRegion2.getRegionHeight()) / 2);
	        LayeredRegionDrawable drawableUp2 = new LayeredRegionDrawable (unselRegion2);
	        LayeredRegionDrawable drawableDown2 = new LayeredRegionDrawable (selRegion2);
	        drawableDown2.setOffsets (selOrigin2);
	        Button buyButton = new Button(drawableUp2, drawableDown2);
	        buyButton.setSize(drawableUp2.getWidth(), drawableUp2.getHeight());
	        this.buyButtons[i] = buyButton;
        	
	        this.priceLabels[i] = new TextLabel();
	        this.priceLabels[i].setText(this.prices[i]);
	        // The price text sits over the buy button; turning off its touch lets hits there reach
	        // the button, and the group listener still receives them.
	        this.priceLabels[i].setTouchable(Touchable.disabled);
	        
        	this.adFreeIcons[i] = new Image(this.atlas.findRegion("ADfree"));
        	
        	this.itemGroups[i].addActor(this.keyOffIcons[i]);
        	this.itemGroups[i].addActor(this.shopIcons[i]);
        	this.itemGroups[i].addActor(this.rewardLabels[i]);
        	this.itemGroups[i].addActor(this.buyButtons[i]);
        	this.itemGroups[i].addActor(this.priceLabels[i]);
        	this.itemGroups[i].addActor(this.adFreeIcons[i]);
        	// Group size matches its background key and the origin sits at its centre, so the 1.06
        	// press scale grows the group in place.
        	this.itemGroups[i].setSize(this.keyOffIcons[i].getWidth(), this.keyOffIcons[i].getHeight());
        	this.itemGroups[i].setOrigin(itemGroups[i].getWidth() / 2,  itemGroups[i].getHeight() / 2);
        	this.addActor(this.itemGroups[i]);
        }
		
		layoutActors();
		addListeners();
	}
	
	/**
	 * Places actors in an 800 by 480 layout: the back button 20 below the top-left corner, the
	 * frame centred and lowered by 30, and item parts in group-local coordinates.
	 */
	private void layoutActors() {
		this.backButton.setPosition(15, 480 - this.backButton.getHeight() - 20);
		this.frameImage.setPosition((800 - this.frameImage.getWidth()) / 2, (480 - this.frameImage.getHeight()) / 2 - 30);
		
		this.adFreeIcons[0].setVisible(false); // the first package shows no ad-free badge
		
		for (int i = 0; i < this.itemGroups.length; i++) {
			this.keyOffIcons[i].setPosition(0, 0);
			this.shopIcons[i].setPosition(10, 6);
			this.rewardLabels[i].setPosition(90, (this.keyOffIcons[i].getHeight() - this.rewardLabels[i].getHeight()) / 2 - 2);
			this.buyButtons[i].setPosition(190, (this.keyOffIcons[i].getHeight() - this.buyButtons[i].getHeight()) / 2);
			// Per-slot horizontal nudge applied to the price text only; slot 4, for example, lands
			// at 200 - 7 = 193.
			float areaOffsetX = 0.0f;
			 switch (i) {
	            case 0:
	                areaOffsetX = 3.0f;
	                break;
	            case 1:
	                areaOffsetX = 0.0f;
	                break;
	            case 2:
	                areaOffsetX = 2.0f;
	                break;
	            case 3:
	                areaOffsetX = -3.0f;
	                break;
	            case 4:
	                areaOffsetX = -7.0f;
	                break;
	            case 5:
	                areaOffsetX = -6.0f;
	                break;
	        }
			this.priceLabels[i].setPosition(200 + areaOffsetX, (this.keyOffIcons[i].getHeight() - this.priceLabels[i].getHeight()) / 2 - 2);
			this.adFreeIcons[i].setPosition(250, 14);
			// Two columns of three: i / 3 picks the column, 322 apart, and i % 3 the row, 108
			// apart from the top; slot 4 goes to (407, 162).
			this.itemGroups[i].setPosition(((i / 3) * (320 + 2)) + 85, 270 - ((i % 3) * 108));
		}
		
		// Later slots pull their reward text further left, from 10 for slot 1 up to 43 for slot 5,
		// which leaves slot 5's label at x 47.
		rewardLabels[1].setX(rewardLabels[1].getX() - 10);
		rewardLabels[2].setX(rewardLabels[2].getX() - 15);
		rewardLabels[3].setX(rewardLabels[3].getX() - 30);
		rewardLabels[4].setX(rewardLabels[4].getX() - 35);
		rewardLabels[5].setX(rewardLabels[5].getX() - 43);
	}
	
	/**
	 * Listeners keep a reference to this panel and read itemGroups and mainScreen from it when
	 * fired.
	 */
	private void addListeners() {
		this.backButton.addListener(new ShopBackListener(this));
		
		for (int i = 0; i < this.itemGroups.length; i++) {
			this.itemGroups[i].addListener(new ItemClickListener(this, i));
		}
	}
	
	/**
	 * Both overrides only delegate to Group.
	 */
	@Override
    public final void act(float delta) {
		
		super.act(delta);
	}
	
	@Override
    public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
