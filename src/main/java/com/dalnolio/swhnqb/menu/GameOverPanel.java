/*
 * Builds the game-over overlay from the gameplay atlas: a stretched backdrop, menu and restart
 * buttons, an OilWarningPanel on the left and a GameOverStats block on the right, each child
 * reading the atlas through this panel. refreshStats() is called after a run to fill the labels,
 * save a new per-stage best and animate the record badge, and showWarning() sets the cause text.
 * The layout assumes an 800 by 480 area.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.audio.sound.SoundManager;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.galreria.mission.ui.AchievementManager;
import com.game.ui.text.LayeredRegionDrawable;

public final class GameOverPanel extends Group {
	static int deathCount = 0;
	Image backdrop;
	Button menuButton;
	Button restartButton;
	OilWarningPanel oilWarning;
	GameStage gameStage;
	TextureAtlas atlas;
	GameOverStats stats;
	Pixmap pixmap;

	public GameOverPanel(GameStage gameStage) {
		this.gameStage = gameStage;
		// The atlas is assigned first because createButton and both child panels' constructors
		// read it.
		this.atlas = gameStage.screen.game.getAssetManager().get("frdata/gameplay.atlas");

		// Borders are 55 left, 55 right, 30 top and 80 bottom, so with an 800 by 480 middle the
		// image is 910 by 590, and the (-55, -80) position below puts the middle's corner at the
		// panel origin.
		NinePatch backdropPatch = new NinePatch(
				this.atlas.findRegion("key_1_off"), 55, 55, 30, 80);
		backdropPatch.setMiddleHeight(480);
		backdropPatch.setMiddleWidth(800);

		this.backdrop = new Image(new NinePatchDrawable(backdropPatch));

		this.menuButton = createButton("key_3_off","key_3_off","menu","menu");
		this.restartButton = createButton("key_3_off","key_3_off","restart","restart");
		this.oilWarning = new OilWarningPanel(this);
		this.stats = new GameOverStats(this);

		this.addActor(backdrop);
		this.addActor(menuButton);
		this.addActor(restartButton);
		this.addActor(oilWarning);
		this.addActor(stats);

		this.backdrop.setPosition(-55, -80);
		this.menuButton.setPosition(20, 20);
		this.restartButton.setPosition(800 - restartButton.getWidth() - 20,
				20);
		this.oilWarning.setPosition(150, 130);
		this.stats.setPosition(380, 130);

		menuButton.addListener(new GameOverMenuListener(this));
		restartButton.addListener(new GameOverRestartListener(this));
	}

	/**
	 * Builds a three-state button from a background pair (off, on) and an icon pair (unchecked,
	 * checked), centring each icon on its background by half the size difference, truncated by int
	 * division. Example: a 120 by 60 background with an 80 by 40 icon gives an icon offset of (20,
	 * 10). The pressed background is shifted by downOffset to stay centred on the off one; here
	 * both buttons pass the same region twice, so downOffset is (0, 0).
	 */
	private Button createButton(String offRegionName, String onRegionName, String uncheckedRegionName, String checkedRegionName) {
		TextureRegion offRegion = atlas.findRegion(offRegionName);
		TextureRegion onRegion = atlas.findRegion(onRegionName);
		TextureRegion uncheckedRegion = atlas.findRegion(uncheckedRegionName);
		TextureRegion checkedRegion = atlas.findRegion(checkedRegionName);

		Vector2 downOffset = new Vector2(
						(offRegion.getRegionWidth() - onRegion.getRegionWidth()) / 2,
						(offRegion.getRegionHeight() - onRegion.getRegionHeight()) / 2
		);


		LayeredRegionDrawable unpressedDrawable = new LayeredRegionDrawable(offRegion, uncheckedRegion);

		unpressedDrawable.setOffsets(new Vector2(0, 0), new Vector2(
						(offRegion.getRegionWidth() - uncheckedRegion.getRegionWidth()) / 2,
						(offRegion.getRegionHeight() - uncheckedRegion.getRegionHeight()) / 2
		));

		LayeredRegionDrawable pressedDrawable = new LayeredRegionDrawable(onRegion, uncheckedRegion);
		pressedDrawable.setOffsets(downOffset, new Vector2(
						(onRegion.getRegionWidth() - uncheckedRegion.getRegionWidth()) /2,
						(onRegion.getRegionHeight() - uncheckedRegion.getRegionHeight()) /2
		));
		pressedDrawable.enlarge();

		LayeredRegionDrawable checkedDrawable = new LayeredRegionDrawable(offRegion, checkedRegion);
		checkedDrawable.setOffsets(new Vector2(0, 0), new Vector2(
						(offRegion.getRegionWidth() - checkedRegion.getRegionWidth()) / 2,
						(offRegion.getRegionHeight() - checkedRegion.getRegionHeight()) / 2
		));

		Button button = new Button(unpressedDrawable, pressedDrawable, checkedDrawable);
		button.setSize(unpressedDrawable.getWidth(), unpressedDrawable.getHeight());

		return button;
	}

	public final void refreshStats() {
		// Any earlier badge is removed first, so repeated calls don't stack badges.
		if (this.oilWarning.bestBadge != null) {
			this.oilWarning.bestBadge.remove();
		}

		// The region name takes the stage id minus one, so stage id 1 loads framel_best0.
		this.oilWarning.bestBadge = new Image(atlas.findRegion("framel_best"
				+ (GameState.stage.getId() - 1)));
		this.oilWarning.bestBadge.setPosition(10, 200);
		// Inserted before bestValue so the number draws on top of the badge.
		this.oilWarning.addActorBefore(this.oilWarning.bestValue,
				this.oilWarning.bestBadge);

		// The per-stage best is saved before bestDistanceStr is read below, so a new record shows
		// the new distance.
		if (AchievementManager.getMetersInGame() > GamePrefs
				.getBestMeter(GameState.stage)) {

			GamePrefs.updateBestMeter(GameState.stage,
					AchievementManager.getMetersInGame());
		}

		// The record badge compares against AchievementManager's best, a value separate from the
		// per-stage best saved just above.
		if (AchievementManager.getMetersInGame() > AchievementManager
				.getBestMeter()) {
			SoundManager.getInstance().playSound(16);

			this.stats.newRecordBadge.setVisible(true);
			// The badge turns invisible at once, waits 0.8 s, reappears at 2.5 times size and
			// shrinks back to normal over 0.5 s.
			this.stats.newRecordBadge.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.8f),
					Actions.alpha(1), Actions.scaleTo(2.5f, 2.5f),
					Actions.scaleTo(1f, 1f, 0.5f, Interpolation.pow4In)));
		} else {
			this.stats.newRecordBadge.setVisible(false);
		}

		final String bestDistanceStr = "" + GamePrefs.getBestMeter(GameState.stage);

		// Longer numbers start further left to stay roughly centred: 1 digit at x 40, 4 digits at
		// 23, 5 or more at 15; y 210 replaces the constructor's 150.
		if (bestDistanceStr.length() == 1)
			this.oilWarning.bestValue.setPosition(40, 210);
		else if (bestDistanceStr.length() == 2)
			this.oilWarning.bestValue.setPosition(35, 210);
		else if (bestDistanceStr.length() == 3)
			this.oilWarning.bestValue.setPosition(27, 210);
		else if (bestDistanceStr.length() == 4)
			this.oilWarning.bestValue.setPosition(23, 210);
		else
			this.oilWarning.bestValue.setPosition(15, 210);

		this.oilWarning.bestValue.setText(bestDistanceStr);
		this.stats.distanceValue
				.setText(AchievementManager.getMetersInGame() + " M");
		this.stats.moneyValue.setText(String.valueOf(GamePrefs.getCoins()));
		this.stats.killValue.setText(String
				.valueOf(AchievementManager.getKillsInGame()));
		this.stats.airTimeValue.setText(AchievementManager.getAirTimesInGame()
				+ "  X  AIR TIME");
		this.stats.frontFlipValue.setText(AchievementManager
				.getFrontflipsInGame() + "  X  FRONT FLIP");
		this.stats.backFlipValue.setText(AchievementManager
				.getBackflipsInGame() + "  X  BACK FLIP");
	}

	/**
	 * Only DRIVE_DOWN and OUT_OF_OIL change the text; any other value keeps the previous text but
	 * still recentres it.
	 */
	public final void showWarning(int event) {
		if (event == GameEvent.DRIVE_DOWN) {
			oilWarning.warningText.setText("DRIVE DOWN");
		} else if (event == GameEvent.OUT_OF_OIL) {
			oilWarning.warningText.setText("OUT OF OIL");
		}
		oilWarning.warningText.setPosition((oilWarning.frameImage.getWidth() - oilWarning.warningText.getWidth()) / 2, 20);
	}
}
