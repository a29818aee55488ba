package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.audio.sound.SoundManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.ModeConstants;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Sending the app to the background and back returns through the loading screen to where the player was. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseResumeTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private int texture(String atlas) {
		return phone.onGL(() -> HillGame.getInstance().getAssetManager().get(atlas, TextureAtlas.class).getTextures().first().getTextureObjectHandle());
	}

	/** Pauses and resumes the app and waits until the loading screen has handed back the screen it kept. */
	private void pauseAndResume(String returnScreen) {
		long returns = handedBack(returnScreen);
		phone.pause();
		phone.resume();
		for (int i = 0; i < 600 && handedBack(returnScreen) == returns; i++) {
			phone.waitSeconds(0.1);
		}
		assertEquals(returns + 1, handedBack(returnScreen));
		phone.waitSeconds(1);
		assertEquals(returnScreen, phone.onGL(() -> HillGame.getInstance().getScreen().getClass().getName()));
		assertNotEquals(-1L, (long) phone.onGL(() -> SoundManager.getInstance().play(1)));
	}

	private static long handedBack(String screen) {
		return ShadowLog.getLogsForTag(LoadingScreen.class.getName()).stream()
				.filter(log -> log.msg.startsWith("loadScreen load over: " + screen)).count();
	}

	@Test
	public void pauseAndResumeBringBackTheMapAndThePausedRun() {
		phone.startAfterTutorial();
		phone.waitForScreen("MenuScreen", 90);
		phone.tap(670, 425); // Play: the world map
		phone.waitSeconds(3);
		int menuTexture = texture("frdata/menu.atlas");
		pauseAndResume(MenuScreen.class.getName());
		assertEquals(ModeConstants.WORLD_MAP, (int) phone.onGL(() -> HillGame.getInstance().getHudScreen().levelType));
		int reloaded = texture("frdata/menu.atlas");
		assertTrue(reloaded != 0 && reloaded != menuTexture);

		phone.tap(400, 240); // the forest card: the garage
		phone.waitSeconds(3);
		phone.tap(400, 270); // the car: Play
		phone.waitForScreen("GameScreen", 120);
		phone.hold(710, 420, 2); // the right pedal: drive a little
		int gameTexture = texture("frdata/gameplay.atlas");
		pauseAndResume(GameScreen.class.getName());
		assertTrue(GameScreen.paused);
		assertNotNull(phone.onGL(() -> stage().pauseMenu.getStage()));
		reloaded = texture("frdata/gameplay.atlas");
		assertTrue(reloaded != 0 && reloaded != gameTexture);

		// after a game over the run's thumbnail goes to its file on pause and comes back from it
		phone.tap(705, 428); // Resume
		phone.onGL(() -> {
			stage().triggerGameOver();
			return null;
		});
		for (int i = 0; i < 300 && phone.onGL(() -> stage().gameOverPanel.oilWarning.thumbnailImage) == null; i++) {
			phone.waitSeconds(0.1);
		}
		Object thumbnail = phone.onGL(() -> stage().gameOverPanel.oilWarning.thumbnailImage);
		assertNotNull(thumbnail);
		pauseAndResume(GameScreen.class.getName());
		assertTrue(phone.onGL(() -> Gdx.files.local("current.cim").exists()));
		assertNotEquals(thumbnail, phone.onGL(() -> stage().gameOverPanel.oilWarning.thumbnailImage));
	}

	private static GameStage stage() {
		return HillGame.getInstance().getGameScreen().gameStage;
	}
}
