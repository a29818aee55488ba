/*
 * Builds the stage-select map on an 800 by 480 layout. It holds seven cards in levelsGroup (card 0
 * the tutorial, cards 1 to 6 the stages), a row of dots marking the centred card, and back and
 * shop buttons. The constructor builds and lays out every card and sets each stage's lock state
 * from saved progress. It then enters tutorial mode, where only card 0 shows and pulses, or level
 * mode, where card 0 is removed and the cards can be dragged and tapped. The listeners change
 * currentWorld, and scrollToCurrent and highlightCurrent must then be called to move the cards and
 * dots.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import com.dalnolio.swhnqb.actors.PurchaseCallback;
import com.dalnolio.swhnqb.actors.PurchasePrompt;
import com.game.ui.text.LayeredRegionDrawable;
import com.game.ui.text.TextLabel;

public final class WorldMapScreen extends Group implements PurchaseCallback {

	/**
	 * Indicator dots, one per card. They are added straight to this group, so they stay fixed
	 * while the cards move.
	 */
	Image[] dropImages;
	Image[] stageImages;
	Image[] frameImages;
	Image[] bestImages;
	Image[] playNowImages;
	Image[] nameImages;
	/**
	 * Besides starting a stage, a visible play button tells LevelTapListener that the card is
	 * open.
	 */
	Image[] playButtons;
	Image[] unlockImages;
	Image[] lockImages;
	/**
	 * One group per card, holding all of that card's actors; the index matches the arrays above.
	 */
	Group[] stageGroups;

	MenuScreen menu;
	TextureAtlas atlas;
	Button backButton, shopButton;
	Group levelsGroup;
	TextLabel[] stageInfos, stageLabels, reachLabels, distanceLabels;
	/**
	 * Stays TEACH until showLevels switches to level mode and sets FOREST.
	 */
	StageType currentWorld = StageType.TEACH;
	/** Horizontal distance between neighbouring stage cards */
	final float spacing = 300f;
	/** Base x position of each stage card */
	float worldOffsets[] = { 256, 256, 256 + spacing, 256 + 2*spacing, 256 + 3*spacing, 256 + 4*spacing, 256 + 5*spacing };
	/** Coin price to buy each stage */
	int[] stageCoins = new int[]{0, 40000, 100000, 250000, 500000, 800000};

	PurchasePrompt purchaseDialog;

	/**
	 * The name image uses the entry at the card index; the reach label of card i uses entry i - 1,
	 * the stage before it.
	 */
	private final static String[] mapNames = new String[] { "map1", "map1",
			"map2", "arctic", "highway", "mine", "space" };
	private final static String[] costLabels = new String[] { "0", "0", "1000",
			"10000", "10000", "100000", "100000" };
	/**
	 * Metres needed on a stage to open the next one; updateStageStates indexes it by the earlier
	 * stage's ordinal.
	 */
	public static int[] unlockMeters = new int[]{0, 3000, 5000, 7000, 9000, 11000};

	public WorldMapScreen(MenuScreen menu) {
		this.menu = menu;
		
		Gdx.app.log(getClass().getName(), "loadImage");
		// The asset manager must already hold this atlas loaded, or get throws.
		atlas = menu.game.getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);

		backButton = createButton("key_3_off", "key_3_on", "back", "back");
		shopButton = createButton("key_3_off", "key_3_on", "shop", "shop");

		levelsGroup = new Group();
		levelsGroup.setName("levelsGroup");

		dropImages = new Image[7];
		stageImages = new Image[7];
		frameImages = new Image[7];
		bestImages = new Image[7];
		stageInfos = new TextLabel[7];
		playNowImages = new Image[7];
		nameImages = new Image[7];
		playButtons = new Image[7];
		stageLabels = new TextLabel[7];
		reachLabels = new TextLabel[7];
		distanceLabels = new TextLabel[7];
		unlockImages = new Image[7];
		lockImages = new Image[7];
		stageGroups = new Group[7];
		// Each card's actors are created here and added to its group in paint order, with the lock
		// overlay last; the group then joins levelsGroup.
		for (int i = 0; i < 7; i++) {
			stageGroups[i] = new Group();

			dropImages[i] = new Image(atlas.findRegion("drop"));
			frameImages[i] = new Image(atlas.findRegion("frame2"));
			// The tutorial card has no frame, best badge or info, so it takes its picture's size;
			// stage cards take the frame's size.
			if (i == 0) {
				stageImages[i] = new Image(atlas.findRegion("teach"));
				stageImages[i].setName("teach");
				frameImages[i].setVisible(false);
				bestImages[i] = new Image();
				stageInfos[i] = new TextLabel();
				stageInfos[i].setVisible(false);
				stageGroups[i].setSize(stageImages[i].getWidth(),
						stageImages[i].getHeight());
			} else {
				stageGroups[i].setSize(frameImages[i].getWidth(),
						frameImages[i].getHeight());
				TextureAtlas alphaAtlas = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class);

				// Stage pictures come from a second atlas, named menu-level1 to menu-level6 by
				// card index.
				stageImages[i] = new Image(alphaAtlas.findRegion("menu-level" + i));
				bestImages[i] = new Image(atlas
						.findRegion("framel_best" + i));
				stageInfos[i] = new TextLabel();
			}
			playNowImages[i] = new Image(atlas.findRegion("play now"));
			nameImages[i] = new Image(atlas.findRegion(mapNames[i]));
			playButtons[i] = new Image(atlas.findRegion("play2_off"));
			playButtons[i].setOrigin(playButtons[i].getWidth() / 2,
					playButtons[i].getHeight() / 2);
			playButtons[i].addListener(new PressScaleListener(this));
			if (i == 0) {
				playNowImages[i].setVisible(false);
				nameImages[i].setVisible(false);
				playButtons[i].setVisible(false);
			}
			stageLabels[i] = new TextLabel();
			reachLabels[i] = new TextLabel();
			distanceLabels[i] = new TextLabel();

			if (i == 0) {
				reachLabels[i].setText("KENGDIE");
				distanceLabels[i].setText("KENGDIE");
			} else {
				reachLabels[i].setText(mapNames[i - 1] + " REACH");
				// Card i asks for the distance on the card before it, e.g. card 2 shows
				// unlockMeters[1] = 3000 M.
				distanceLabels[i].setText(unlockMeters[i-1] + " M");
			}
			reachLabels[i].setVisible(false);
			distanceLabels[i].setVisible(false);

			unlockImages[i] = new Image(atlas.findRegion("unlock"));
			unlockImages[i].setVisible(false);
			lockImages[i] = new Image(atlas.findRegion("lockstage"));
			lockImages[i].setVisible(false);

			stageGroups[i].addActor(frameImages[i]);
			stageGroups[i].addActor(stageImages[i]);
			stageGroups[i].addActor(bestImages[i]);
			stageGroups[i].addActor(stageInfos[i]);
			stageGroups[i].addActor(playNowImages[i]);
			stageGroups[i].addActor(nameImages[i]);
			stageGroups[i].addActor(playButtons[i]);
			stageGroups[i].addActor(stageLabels[i]);
			stageGroups[i].addActor(lockImages[i]);
			stageGroups[i].addActor(reachLabels[i]);
			stageGroups[i].addActor(distanceLabels[i]);
			stageGroups[i].addActor(unlockImages[i]);

			levelsGroup.addActor(stageGroups[i]);
			// Side cards start at 0.8, the smallest scale the scroll code uses.
			if (i != 0)
				stageGroups[i].setScale(0.8f);
			addActor(dropImages[i]);
		}

		addActor(levelsGroup);
		addActor(backButton);
		addActor(shopButton);

		// Layout must follow the sizing above, because each card is placed from the previous
		// card's x and its parts are centred on the card width.
		layoutItems();

		backButton.addListener(new WorldMapBackListener(this));
		shopButton.addListener(new WorldMapShopListener(this));

		// Built once with an empty message; LevelTapListener sets the text and price before adding
		// it.
		purchaseDialog = new PurchasePrompt(menu, this, "");

		// Lock states are set before the mode is chosen, so the cards are right when first shown.
		updateStageStates();
		if (!GamePrefs.isTeachFinished())
			startTutorial();
		else
			showLevels();
	}

	/**
	 * Builds a three-state button in which each state draws a background region with a label
	 * region centred on it. upName and downName give the backgrounds, labelName the label for up
	 * and down, and checkedName the label when checked.
	 */
	private Button createButton(String upName, String downName, String labelName, String checkedName) {
		TextureRegion upRegion = atlas.findRegion(upName);
		TextureRegion downRegion = atlas.findRegion(downName);
		TextureRegion overRegion = atlas.findRegion(labelName);
		TextureRegion checkedRegion = atlas.findRegion(checkedName);

		// Centres the down background inside the up one. Region sizes are ints, so the halves
		// round toward zero, e.g. up 100 and down 91 wide gives an x offset of 4.
		Vector2 offsetSize = new Vector2((upRegion.getRegionWidth() - downRegion
				.getRegionWidth()) / 2, (upRegion.getRegionHeight() - downRegion
				.getRegionHeight()) / 2);
		LayeredRegionDrawable upDrawable = new LayeredRegionDrawable(upRegion,
				overRegion);
		upDrawable.setOffsets(new Vector2(0, 0), new Vector2(
				(upRegion.getRegionWidth() - overRegion.getRegionWidth()) / 2,
				(upRegion.getRegionHeight() - overRegion.getRegionHeight()) / 2));

		LayeredRegionDrawable downDrawable = new LayeredRegionDrawable(
				downRegion, overRegion);
		downDrawable.setOffsets(offsetSize, new Vector2(
				(downRegion.getRegionWidth() - overRegion.getRegionWidth()) / 2,
				(downRegion.getRegionHeight() - overRegion.getRegionHeight()) / 2));
		downDrawable.enlarge();

		LayeredRegionDrawable checkedDrawable = new LayeredRegionDrawable(
				upRegion, checkedRegion);
		checkedDrawable.setOffsets(new Vector2(0, 0), new Vector2((upRegion
				.getRegionWidth() - checkedRegion.getRegionWidth()) / 2,
				(upRegion.getRegionHeight() - checkedRegion.getRegionHeight()) / 2));

		Button button = new Button(upDrawable, downDrawable, checkedDrawable);
		// Sized to the up drawable so layoutItems can place it by that size.
		button.setSize(upDrawable.getWidth(), upDrawable.getHeight());
		return button;
	}

	/**
	 * A locked card loses its play controls and gets a dimmed picture, and it shows the lock, the
	 * unlock image and the required distance.
	 */
	private void showLocked(StageType stage) {
		int index = stage.getId() - 1;
		playNowImages[index].setVisible(false);
		playButtons[index].setVisible(false);
		stageLabels[index].setVisible(false);
		stageImages[index].setColor(0.5f, 0.5f, 0.5f, 1);
		reachLabels[index].setVisible(true);
		distanceLabels[index].setVisible(true);
		unlockImages[index].setVisible(true);
		lockImages[index].setVisible(true);
	}
	
	/**
	 * Reverses showLocked, makes the card touchable and starts the play button pulse, 1.0 to 1.2
	 * and back every 1.4 s. Clearing first keeps repeated calls from stacking pulses.
	 */
	private void showUnlocked(StageType stage) {
		int index = stage.getId() - 1;
		playNowImages[index].setVisible(true);
		playButtons[index].setVisible(true);
		stageLabels[index].setVisible(true);
		stageImages[index].setColor(1, 1, 1, 1);
		reachLabels[index].setVisible(false);
		distanceLabels[index].setVisible(false);
		unlockImages[index].setVisible(false);
		lockImages[index].setVisible(false);
		stageGroups[index].setTouchable(Touchable.enabled);
		playButtons[index].clearActions();
		playButtons[index].addAction(Actions.forever(
				Actions.sequence(
						Actions.scaleTo(1.2f, 1.2f, 0.7f),
						Actions.scaleTo(1.0f, 1.0f, 0.7f)
				)));
	}

	/**
	 * Doubles the dot at currentWorld's ordinal and sets every other dot back to 1, so only one
	 * dot is enlarged.
	 */
	final void highlightCurrent() {
		int currLevel = currentWorld.ordinal();
		for (int i = 0; i < dropImages.length; i++) {
			if (currLevel == i)
				dropImages[i].setScale(2);
			else
				dropImages[i].setScale(1);
		}
	}

	final void scrollToCurrent() {
		for (int i = 0; i < 7; i++) {
			// Uses the same resting x as MapDragListener.touchDown and the same scale rule, 1 at
			// the centre down to 0.8 at one spacing or more. Each card animates there over 0.3 s.
			float pos = worldOffsets[i]- StageType.indexOf(currentWorld) * spacing;
			float centerDistance = Math
					.abs(pos + stageGroups[i].getWidth() / 2 - 800 / 2);
			float scale;
			if (centerDistance > spacing) {
				scale = 0.8f;
			} else
				scale = 1 - 0.2f * centerDistance / spacing;
			// Cancels any move still running so a card doesn't chase two targets.
			stageGroups[i].clearActions();
			stageGroups[i].addAction(Actions.parallel(Actions.moveTo(pos,
					stageGroups[i].getY(), 0.3f), Actions.scaleTo(scale, scale,
					0.3f)));
		}
	}

	/**
	 * Hides everything but card 0 and drops any listeners on levelsGroup. Card 0 then pulses by
	 * +0.1 and -0.1 each half second, relative steps that bring it back to its start size each
	 * cycle.
	 */
	private void startTutorial() {
		dropImages[0].setVisible(false);
		for (int i = 1; i < 7; i++) {
			stageGroups[i].setVisible(false);
			dropImages[i].setVisible(false);
		}
		levelsGroup.getListeners().clear();
		stageGroups[0].addAction(Actions.forever(Actions.sequence(
				Actions.scaleBy(0.1f, 0.1f, 0.5f),
				Actions.scaleBy(-0.1f, -0.1f, 0.5f))));
		levelsGroup.addListener(new TeachTapListener(this));
	}
	
	private void layoutItems() {
		Gdx.app.log(getClass().getName(), "setPosition");
		levelsGroup.setPosition(0, 0);
		levelsGroup.setSize(2400, 480);

		backButton.setPosition(15, 480 - backButton.getHeight() - 20);
		shopButton.setPosition(800 - shopButton.getWidth() - 15, 480 - shopButton.getHeight() - 20);

		for (int i = 0; i < 7; i++) {

			// Centres the seven dots with 5 px gaps, and the six gaps make the 30. E.g. dots 20
			// wide start at (800 - 140 - 30) / 2 = 315 and step by 25.
			dropImages[i].setPosition((800 - 7 * dropImages[i].getWidth() - 30) / 2
					+ i * (5 + dropImages[i].getWidth()), 30);
			// A centred origin makes the doubled current dot grow around its middle.
			dropImages[i].setOrigin(dropImages[i].getWidth() / 2,
					dropImages[i].getHeight() / 2);
			if (i == 0)
				dropImages[i].setScale(2);

			frameImages[i].setPosition(0, 0);
			bestImages[i].setPosition(10, 242);

			if (i == 0) {
				stageImages[i].setPosition(0, 0);
				stageGroups[i].setOrigin(stageImages[i].getWidth() / 2,
						stageImages[i].getHeight() / 2);
				// Card 0 sits in the middle of the screen. Each later card starts one spacing
				// right of the one before, until scrollToCurrent moves it to its resting place.
				stageGroups[i].setPosition(
						(800 - stageGroups[i].getWidth()) / 2,
						(480 - stageGroups[i].getHeight()) / 2);
			} else {
				stageImages[i].setPosition(28, 20);
				stageGroups[i].setOrigin(frameImages[i].getWidth() / 2,
						frameImages[i].getHeight() / 2);
				stageGroups[i].setPosition(spacing + stageGroups[i - 1].getX(), stageGroups[i - 1].getY());
			}

			// Name, play text, play button and lock pieces are centred across the card width at
			// fixed heights.
			nameImages[i].setPosition(
					(stageGroups[i].getWidth() - nameImages[i].getWidth()) / 2,
					215);
			playNowImages[i].setPosition(
					(stageGroups[i].getWidth() - playNowImages[i].getWidth()) / 2,
					180);
			playButtons[i].setPosition(
					(stageGroups[i].getWidth() - playButtons[i].getWidth()) / 2,
					80);
			unlockImages[i].setPosition((stageGroups[i].getWidth() - unlockImages[i].getWidth()) / 2, 180);
			lockImages[i].setPosition((stageGroups[i].getWidth() - lockImages[i].getWidth()) / 2, 95);
			reachLabels[i].setPosition((stageGroups[i].getWidth() - reachLabels[i].getWidth()) / 2, 55);
			distanceLabels[i].setPosition((stageGroups[i].getWidth() - distanceLabels[i].getWidth()) / 2, 25);
			reachLabels[i].setScale(0.8f);
		}
	}
	
	/**
	 * Switches to level mode: shows cards 1 to 6 and their dots, stops and detaches card 0, and
	 * centres FOREST. It adds a tap listener per card and the drag listener on levelsGroup.
	 */
	private void showLevels() {
		for (int i = 1; i < 7; i++) {
			stageGroups[i].setVisible(true);
			dropImages[i].setVisible(true);			
		}
		stageGroups[0].clearActions();
		stageGroups[0].remove();
		dropImages[0].setVisible(false);
		currentWorld = StageType.FOREST;
		scrollToCurrent();
		highlightCurrent();
		for (int i = 1; i < 7; i++)
			stageGroups[i].addListener(new LevelTapListener(this, i));
		levelsGroup.addListener(new MapDragListener(this));
	}
	
	@Override
	public final void onPurchased()
	{
		// Called through PurchaseCallback. It unlocks the centred card, which is the one
		// LevelTapListener offered, saves it as bought and makes it the stage to play.
		String unlockField = "unlock_coins_" + currentWorld.name();
		showUnlocked(currentWorld);	
		GamePrefs.setStageBought(currentWorld);
		GameState.stage = currentWorld;
	}
	
	@Override
	public final void act(float deltaTime) {
		super.act(deltaTime);
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Each stage after FOREST is playable when it has been bought, or when the best distance on
	 * the stage before it reaches that stage's unlockMeters entry. TEACH and FOREST are never
	 * locked here.
	 */
	public final void updateStageStates() {
		// The comparison is strict, so a best equal to the threshold unlocks, e.g. 3000 against
		// 3000.
		if (!GamePrefs.isStageBought(StageType.GOBI)
				&& GamePrefs.getBestMeter(StageType.FOREST) < unlockMeters[StageType.FOREST.ordinal()]) {
			showLocked(StageType.GOBI);
		}
		else
			showUnlocked(StageType.GOBI);

		if (!GamePrefs.isStageBought(StageType.ARCTIC)
				&& GamePrefs.getBestMeter(StageType.GOBI) < unlockMeters[StageType.GOBI.ordinal()]) {
			showLocked(StageType.ARCTIC);
		}
		else
			showUnlocked(StageType.ARCTIC);

		if (!GamePrefs.isStageBought(StageType.ROAD)
				&& GamePrefs.getBestMeter(StageType.ARCTIC) < unlockMeters[StageType.ARCTIC.ordinal()]) {
			showLocked(StageType.ROAD);
		}
		else
			showUnlocked(StageType.ROAD);

		if (!GamePrefs.isStageBought(StageType.CAVE)
				&& GamePrefs.getBestMeter(StageType.ROAD) < unlockMeters[StageType.ROAD.ordinal()]) {
			showLocked(StageType.CAVE);
		}
		else
			showUnlocked(StageType.CAVE);

		if (!GamePrefs.isStageBought(StageType.ALIEN_PLANET)
				&& GamePrefs.getBestMeter(StageType.CAVE) < unlockMeters[StageType.CAVE.ordinal()]) {
			showLocked(StageType.ALIEN_PLANET);
		}
		else
			showUnlocked(StageType.ALIEN_PLANET);
	}
	
	/**
	 * Leaves tutorial mode for level mode, selects FOREST and pulses card 1's play button between
	 * 1.0 and 1.15.
	 */
	public final void onTeachFinished() {
		Gdx.app.log(getClass().getName(), "setTeachFinished");
		showLevels();
		GameState.stage = StageType.FOREST;
		playButtons[1].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.7f), Actions.scaleTo(1.0f, 1.0f, 0.7f))));
	}
}
