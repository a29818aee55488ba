/*
 * Shows one upgradeable item in the shop: a key image with the item name above it and one row of
 * grade pips, lit up to the current level. Tapping the key opens the shared PurchasePrompt through
 * UpgradeTapListener. onPurchased then lights the next pip and raises level. The levelUp methods
 * forward to UpgradeData only while the given level is below levelCount.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.menu.MenuScreen;
import com.game.ui.text.TextLabel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

public class CarUpgradePanel extends Group implements PurchaseCallback {
	LevelCurve levels; // level cost info
	MenuScreen screen; // used to add popup to stage, etc
	/**
	 * Used by UpgradeTapListener to pick the cost, costs[level], or to show the maximum-level
	 * message once level reaches levelCount.
	 */
	int level; // 0... levelCount (levelCount means no more upgrade)
	
	String carName;
	TextLabel nameLabel; // given name
	PurchasePrompt popup;

	TextureAtlas atlas;
	Image keyImage; // key_4_off
	/**
	 * Both arrays hold levelCount images; each "on" image sits exactly over its "off" image and is
	 * shown only once that grade is owned.
	 */
	Image[] gradeOffImages; // length based on levelCount
	Image[] gradeOnImages;
	
	public CarUpgradePanel(MenuScreen screen, LevelCurve levels, String name, int level){
		super();
		this.screen = screen;
		this.levels = levels;
		
		this.carName = name;
		this.level = level;
		
		nameLabel = new TextLabel();
		nameLabel.setText(name);
		nameLabel.setTouchable(Touchable.disabled);
		
		atlas = screen.getGame().getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);
		keyImage = new Image(atlas.findRegion("key_4_off"));
		
		gradeOffImages = new Image[levels.levelCount];
		gradeOnImages = new Image[levels.levelCount];
		for (int i = 0; i < levels.levelCount; i++){
			gradeOffImages[i] = new Image(atlas.findRegion("grade_off"));
			gradeOffImages[i].setTouchable(Touchable.disabled);
			gradeOnImages[i] = new Image(atlas.findRegion("grade_on"));
			gradeOnImages[i].setTouchable(Touchable.disabled);
		}
		
		this.addActor(keyImage);
		this.addActor(nameLabel);
		for (int i = 0; i < levels.levelCount; i++){ // add images
			this.addActor(gradeOffImages[i]);
			this.addActor(gradeOnImages[i]);
		}
		
		keyImage.setPosition(0, 0); // base image pos
		// The x position centres the label over the key image, so it relies on the label width
		// already being set by setText.
		nameLabel.setPosition(keyImage.getX()+(keyImage.getWidth()-nameLabel.getWidth())/2f, 35);
		
		// Each pip takes its width plus a 1-pixel gap. With a 200-wide key, 20-wide pips and 5
		// levels, start = (200-21*5)/2 = 47.5. levelCount must be at least 1, because the first
		// pip's width is read here.
		float start = (keyImage.getWidth()-(gradeOnImages[0].getWidth()+1)*levels.levelCount)/2f; // where to start to be centered
		for (int i = 0; i < levels.levelCount; i++){
			gradeOffImages[i].setPosition(i*(gradeOffImages[i].getWidth()+1)+start, 10);
			gradeOnImages[i].setPosition(i*(gradeOffImages[i].getWidth()+1)+start, 10);
			gradeOnImages[i].setVisible(false); // default
		}
		
		// The level passed in must not exceed levelCount, or this loop runs past the end of the
		// array.
		for (int i = 0; i < level; i++) // init with actual level
			gradeOnImages[i].setVisible(true);
				
		keyImage.addListener(new UpgradeTapListener(this)); // listener to prompt purchase
		
		// The prompt is made once and reused on every tap; the tap listener adds it to the shop,
		// and hidePopup takes it off again.
		popup = new PurchasePrompt(screen, this, "");
		popup.setPosition(0, 0);
		popup.setZIndex(100); // on top of shop/panel
	}
	
	@Override
	public void onPurchased(){
		new StringBuilder("upgrade_car_").append(GameState.vehicle.name()).append("_").append(carName);
		Gdx.app.log(getClass().getName(), "would you like: "+level);
		// Both branches light pip number level and then advance it, so with three costs the level
		// goes 0, 1, 2, 3. After that, further purchases change nothing.
		if (level < levels.costs.length-1){// ok got another step
			gradeOnImages[level++].setVisible(true);
		}else if (level == levels.costs.length-1){
			gradeOnImages[level++].setVisible(true);
		}
	}
	
	/**
	 * currentLevel is checked against levelCount, not this panel's own level, so the caller must
	 * pass the level it wants checked.
	 */
	public final void levelUpJeep(int currentLevel, UpgradePart part){
		Gdx.app.log(getClass().getName(), "currentLevel: "+currentLevel+"  steps: "+levels.levelCount);
		if (currentLevel < levels.levelCount)
			UpgradeData.levelUpJeep(part);
	}
	
	public final void levelUpArmored(int currentLevel, UpgradePart part){
		if (currentLevel < levels.levelCount)
			UpgradeData.levelUpArmored(part);
	}
	
	public final void levelUpHalley(int currentLevel, UpgradePart part){
		if (currentLevel < levels.levelCount)
			UpgradeData.levelUpHalley(part);
	}
	
	public final void hidePopup(){
		popup.remove();
	}
	
	public final void levelUpMotor(int currentLevel, UpgradePart part) {
		if (currentLevel < levels.levelCount)
			UpgradeData.levelUpMotor(part);
	}

	public final void levelUpMoon(int currentLevel, UpgradePart part) {
		if (currentLevel < levels.levelCount)
			UpgradeData.levelUpMoon(part);
	}

	public final void levelUpRacecar(int currentLevel, UpgradePart part) {
		if (currentLevel < levels.levelCount)
			UpgradeData.levelUpRacecar(part);
	}

	public final void levelUpTruck(int currentLevel, UpgradePart part) {
		if (currentLevel < levels.levelCount)
			UpgradeData.levelUpTruck(part);
	}
}
