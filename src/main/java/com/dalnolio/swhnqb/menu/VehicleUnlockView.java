/*
 * Shows one vehicle slot in the menu, first locked and later unlocked. The constructor builds a
 * greyed car with its price and a PurchasePrompt holding the same price, puts SlotTapListener on
 * the whole view and hides menuGroup. onPurchased, the PurchaseCallback method, calls
 * showUnlocked, which shows the coloured car and play image, drops the slot listeners and shows
 * menuGroup again.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.actors.PurchaseCallback;
import com.dalnolio.swhnqb.actors.PurchasePrompt;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.VehicleType;
import com.game.ui.text.TextLabel;

public final class VehicleUnlockView extends Group implements PurchaseCallback {

	MenuScreen game;
	int carIndex;
	Group menuGroup;
	
	Image backgroundImage;

	Image carImage;
	Image carShadow;
	Image playButton;
	
	Image moneyIcon;
	Image limitIcon;
	
	TextLabel priceLabel;
	
	int price;
	PurchasePrompt unlockDialog;
	
	@Override
	public final void onPurchased() {
		showUnlocked();
	}
	
	public VehicleUnlockView(MenuScreen game, int carIndex,
			TextureAtlas textureAtlas, int CarPrice, float carScale, Group menuGroup) {

		this.game = game;
		this.carIndex = carIndex;
		this.menuGroup = menuGroup;
		
		TextureAtlas alphaAtlas = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class);
		backgroundImage = new Image(alphaAtlas.findRegion("menu-background-2"));
		
		// Both use region car(carIndex + 1), so carIndex 0 loads car1; the copy is tinted to half
		// brightness below as the locked look.
		carImage = new Image(textureAtlas.findRegion("car" + (carIndex+1)));
		carShadow = new Image(textureAtlas.findRegion("car" + (carIndex+1)));
		playButton = new Image(textureAtlas.findRegion("play3_off"));
		
		moneyIcon = new Image(textureAtlas.findRegion("money"));
		limitIcon = new Image(textureAtlas.findRegion("limit_50_icon"));
		
		// With the limited offer active the truck's price becomes 20000 before the label, the
		// price field and the prompt text are built, so all three agree.
		if(carIndex == VehicleType.TRUCK.ordinal() && LimitTimeOffer.active){
			
			CarPrice = 20000;
			
		}
		
		priceLabel = new TextLabel();
		priceLabel.setText("" + CarPrice);
		price = CarPrice;

		unlockDialog = new PurchasePrompt(game, this,
				"WOULD YOU LIKE TO SPEND\n" + CarPrice
						+ " COINS TO UNLOCK\nTHIS VEHICLE?");
		unlockDialog.setCost(CarPrice);
		
		carShadow.setColor(0.5f,0.5f,0.5f,1);

		carImage.setOrigin(carImage.getWidth()/2, carImage.getHeight()/2);
		carShadow.setOrigin(carShadow.getWidth()/2, carShadow.getHeight()/2);
		playButton.setOrigin(playButton.getWidth()/2, playButton.getHeight()/2);
		// The play image lets taps through to carImage beneath it, which holds PlayButtonListener.
		playButton.setTouchable(Touchable.disabled);

		carImage.setScale(carScale);
		carShadow.setScale(carScale);

		addActor(backgroundImage);
		addActor(carImage);
		addActor(carShadow);
		addActor(playButton);
		addActor(moneyIcon);
		addActor(priceLabel);
		
		// The limit icon is only added to the group for the offered truck, so setting it visible
		// elsewhere shows nothing.
		if(carIndex == VehicleType.TRUCK.ordinal() && LimitTimeOffer.active){
			
			addActor(limitIcon);
			
		}
		
		// Car and shadow share the car's position, centered across 800 at y 120; the play image is
		// centered on the car.
		carImage.setPosition((800 - carImage.getWidth()) / 2, 120);
		carShadow.setPosition((800 - carImage.getWidth()) / 2, 120);
		playButton.setPosition((800 - playButton.getWidth())/2,
				120 + (carImage.getHeight() - playButton.getHeight()) / 2);
		
		backgroundImage.setPosition((800 - backgroundImage.getWidth()) / 2, 94);
		
		// The icon's right edge sits 25 left of x 400, vertically centered, with the price 5 to
		// its right.
		moneyIcon.setPosition((400 - moneyIcon.getWidth() - 25), (480 - moneyIcon.getHeight()) / 2);
		priceLabel.setPosition(moneyIcon.getX() + moneyIcon.getWidth() + 5, moneyIcon.getY() + 5);
		
		limitIcon.setPosition((800 - limitIcon.getWidth()) / 2, 270);
		
		carImage.addListener(new PlayButtonListener(this, game));
		// Hidden actors take no hits, so PlayButtonListener gets taps only after showUnlocked
		// makes the car visible.
		carImage.setVisible(false);

		carShadow.setVisible(true);
		playButton.setVisible(false);
		moneyIcon.setVisible(true);
		priceLabel.setVisible(true);
		limitIcon.setVisible(true);
		
		addListener(new SlotTapListener(this));
		
		menuGroup.setVisible(false);

	}

	/**
	 * Clearing the listeners removes the slot tap, so an unlocked slot never prompts again. The
	 * purchase is recorded under carIndex.
	 */
	public final void showUnlocked() {
		// Swaps the locked set (shadow, money, price, limit icon) for the car and play image.
		carImage.setVisible(true);
		carShadow.setVisible(false);
		playButton.setVisible(true);
		moneyIcon.setVisible(false);
		priceLabel.setVisible(false);
		limitIcon.setVisible(false);
		getListeners().clear();
		menuGroup.setVisible(true);
		GamePrefs.markCarBought(carIndex);

	}

}
