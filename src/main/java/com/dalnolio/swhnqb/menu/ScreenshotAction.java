/*
 * Runs once as a stage action to set up the game-over screen. It updates a death counter, copies a
 * patch of the framebuffer into a thumbnail on the panel's oilWarning group, refreshes stats and
 * slides the panel's parts in, then adds the panel, pauses the game and may call AdHelper.rateApp.
 * Returning true ends the action after this single call.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.ads.promo.AdHelper;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.galreria.mission.ui.AchievementManager;

final class ScreenshotAction extends Action {
	final GameStage gameStage;

	ScreenshotAction(GameStage gameStage) {
		this.gameStage = gameStage;
	}

	@Override
	public final boolean act(float delta) {
		// Only runs of 100 m or more count; each third counted death, e.g. the count going from 5
		// to 6, calls HillGame.resetState.
		if (AchievementManager.getMetersInGame() >= 100) {
			GameOverPanel.deathCount = GameOverPanel.deathCount + 1;
			if ((GameOverPanel.deathCount % 3) == 0) {
				HillGame.resetState();
			}
		}

		// Capture part of the screen as a thumbnail for the game over panel
		OilWarningPanel snapshot = gameStage.gameOverPanel.oilWarning;
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		Gdx.app.log(snapshot.getClass().getName(), "w: " + width + " h: " + height);
		// Capture size and offset scale the 800x480 design box to real pixels: on a 1600x960
		// screen this reads 400x400 pixels starting at (200, 140).
		snapshot.captureWidth = (int) (200.0f * width / 800.0f);
		snapshot.captureHeight = (int) (200.0f * height / 480.0f);
		Gdx.app.log(snapshot.getClass().getName(), "capW: " + snapshot.captureWidth + " capH: " + snapshot.captureHeight);
		snapshot.panel.pixmap = ScreenUtils.getFrameBufferPixmap((int) (width * 100.0f / 800.0f),
				(int) (height * 70.0f / 480.0f), snapshot.captureWidth, snapshot.captureHeight);
		// If no pixmap comes back the old thumbnail stays and only the panel animation runs.
		if (snapshot.panel.pixmap != null) {
			Gdx.app.log(snapshot.getClass().getName(), "pixW: " + snapshot.panel.pixmap.getWidth()
					+ " pixH: " + snapshot.panel.pixmap.getHeight());
			Texture texture = new Texture(snapshot.panel.pixmap);
			Texture.TextureFilter filter = Texture.TextureFilter.Linear;
			texture.setFilter(filter, filter);
			TextureRegion region = new TextureRegion(texture, 0, 0, snapshot.captureWidth, snapshot.captureHeight);
			// Framebuffer rows come back bottom-up, so the region is flipped vertically.
			region.flip(false, true);
			// The previous thumbnail is removed, and its texture disposed, so repeated game overs
			// don't stack images.
			if (snapshot.thumbnailImage != null) {
				snapshot.thumbnailImage.remove();
				((TextureRegionDrawable) snapshot.thumbnailImage.getDrawable()).getRegion().getTexture().dispose();
			}
			snapshot.thumbnailImage = new Image(region);
			snapshot.thumbnailImage.setOrigin(0.0f, 0.0f);
			// Scales the capture to 166x188 design units whatever its pixel size, e.g. 166/400 =
			// 0.415 across.
			snapshot.thumbnailImage.setScaleX(166.0f / snapshot.captureWidth);
			snapshot.thumbnailImage.setScaleY(188.0f / snapshot.captureHeight);
			snapshot.thumbnailImage.setPosition(23.0f, 63.0f);
			// Placed right after frameImage in child order, so it draws just above the frame.
			snapshot.addActorAfter(snapshot.frameImage, snapshot.thumbnailImage);
		}

		gameStage.gameOverPanel.refreshStats();
		GameOverPanel panel = gameStage.gameOverPanel;
		// Each part starts off screen and moves in: buttons in 0.3 s, with restart ending 20 from
		// the right edge (680 for a 100-wide button), the two panels in 1 s with a bounce.
		panel.menuButton.setX(-panel.menuButton.getWidth());
		panel.menuButton.addAction(Actions.moveTo(20f, 20f, 0.3f));
		panel.restartButton.setX(800f);
		panel.restartButton.addAction(Actions.moveTo(800f - panel.restartButton.getWidth() - 20f, 20f, 0.3f));
		panel.oilWarning.setX(-270f);
		panel.oilWarning.addAction(Actions.moveTo(150f, 130f, 1f, Interpolation.bounceOut));
		panel.stats.setX(800f);
		panel.stats.addAction(Actions.moveTo(380f, 130f, 1f, Interpolation.bounceOut));
		HillGame.trackStop();
		gameStage.addActor(gameStage.gameOverPanel);
		GameScreen.paused = true;
		// The rate prompt needs a run of at least 500 meters that also exceeds getBestMeter, and
		// it is only offered while it has not been shown and the rate count is below 3.
		if ((AchievementManager.getMetersInGame() >= 500)
				&& (AchievementManager.getMetersInGame() > AchievementManager
						.getBestMeter())) {
			if (GamePrefs.isRateShown() == false
					&& GamePrefs.getRateCount() < 3) {
				AdHelper.rateApp();
			}
		}
		return true;
	}
}
