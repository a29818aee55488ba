/*
 * Plays a forest run after the tutorial and checks the pause menu. The car stands still while
 * paused, three missions are listed, sound and music toggle, and Resume, Restart and Menu each
 * work. pauseButton is called before each group of menu taps, because it asserts that the game is
 * paused and the menu is attached.
 */
package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.audio.sound.SoundManager;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseMenuTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private float x() {
		return phone.onGL(() -> HillGame.getInstance().getGameScreen().getVehicle().getChassisPosition().x);
	}

	private static GameStage hud() {
		return HillGame.getInstance().getGameScreen().gameStage;
	}

	private void pauseButton() {
		phone.tap(772, 38);
		phone.waitSeconds(1.5);
		assertTrue(GameScreen.paused);
		assertNotNull(phone.onGL(() -> hud().pauseMenu.getStage()));
	}

	@Test
	public void pauseShowsMissionsAndTogglesAndResumeRestartAndMenuWork() {
		phone.startAfterTutorial();
		// Goes from the cover through the map, the forest card and the garage, where the second
		// tap on the car starts the game screen.
		phone.run("screen MenuScreen; wait 2; tap 670 425; wait 3; tap 396 220; wait 3; tap 400 270; wait 2; tap 400 270; screen GameScreen; wait 1");
		phone.hold(715, 405, 2);
		pauseButton();
		float x = x();
		phone.waitSeconds(1);
		// While paused, the car may move less than 0.01 in a second.
		assertEquals(x, x(), 0.01f);
		// The missions sit in the Table inside the ScrollPane that is the result panel's first
		// child.
		int missions = phone.onGL(() -> ((Table) ((ScrollPane) hud().pauseMenu.resultPanel.getChildren().first()).getActor()).getChildren().size);
		assertEquals(3, missions);

		phone.tap(54, 46); // sound
		phone.tap(142, 46); // music
		assertTrue(phone.onGL(() -> SoundManager.getInstance().isSoundOff() && SoundManager.getInstance().isMusicOff()));
		phone.tap(54, 46);
		assertTrue(phone.onGL(() -> SoundManager.getInstance().isSoundOn()));

		phone.tap(705, 428); // Resume
		phone.waitSeconds(1);
		assertNull(phone.onGL(() -> hud().pauseMenu.getStage()));
		assertTrue(!GameScreen.paused);
		// After Resume the HUD group must be fully opaque again.
		assertEquals(1f, phone.onGL(() -> hud().hudGroup.getColor().a), 0.01f);
		phone.hold(715, 405, 2);
		assertTrue(x() > x + 1);

		pauseButton();
		phone.tap(535, 428); // Restart
		phone.waitSeconds(1);
		// Restart puts the car back behind the spot where it stood at the first pause.
		assertTrue(!GameScreen.paused && x() < x);
		assertNull(phone.onGL(() -> hud().pauseMenu.getStage()));

		pauseButton();
		phone.tap(85, 428); // Menu
		phone.waitForScreen("MenuScreen", 120);
	}
}
