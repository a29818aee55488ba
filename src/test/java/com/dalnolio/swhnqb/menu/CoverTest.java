/*
 * Drives the cover menu on a landscape 800 by 480 Robolectric device through a Phone helper. The
 * helper starts the app, runs tap, back, wait and dialog scripts, and reads game state on the GL
 * thread. Each test waits up to 120 for MenuScreen before acting, and the After hook closes the
 * phone between tests.
 */
package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.audio.sound.SoundManager;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.ModeConstants;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The cover: sound and music toggles, Play, and BACK through map, cover and the exit prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CoverTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private MenuScreen menu() {
		return (MenuScreen) HillGame.getInstance().getScreen();
	}

	/** "sound,music,soundChecked,musicChecked" as the game holds them. */
	private String toggles() {
		// All four values are read in one GL-thread call. A checked button means that channel is
		// off, so a fresh start reads "true,true,false,false".
		return phone.onGL(() -> SoundManager.getInstance().isSoundOn() + "," + SoundManager.getInstance().isMusicOn()
				+ "," + menu().coverPanel.soundButton.isChecked() + "," + menu().coverPanel.musicButton.isChecked());
	}

	@Test
	public void togglesSwitchSoundAndMusicOffAndKeepItAfterARelaunch() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		assertEquals("true,true,false,false", toggles());
		// At this screen size (661, 44) is the sound toggle and (736, 44) is the music toggle.
		phone.run("tap 661 44; tap 736 44");
		assertEquals("false,false,true,true", toggles());
		// The off state must survive a relaunch that passes through LoadingScreen back to
		// MenuScreen.
		phone.relaunch();
		phone.waitForScreen("LoadingScreen", 60);
		phone.waitForScreen("MenuScreen", 120);
		assertEquals("false,false,true,true", toggles());
		// A second tap on sound turns only sound back on, giving "true,false,false,true".
		phone.run("tap 661 44");
		assertEquals("true,false,false,true", toggles());
	}

	@Test
	public void playOpensTheMapAndBackLeadsToTheCoverAndTheExitPrompt() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		phone.run("tap 670 425; wait 4");
		assertEquals(ModeConstants.WORLD_MAP, (int) phone.onGL(() -> menu().levelType));
		phone.run("back; wait 4");
		assertEquals(ModeConstants.COVER, (int) phone.onGL(() -> menu().levelType));
		// The first BACK from the cover opens the exit prompt, and Cancel must dismiss it.
		phone.run("back; wait 1; dialog Cancel");
		assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		phone.run("back; wait 1; dialog More; wait 1");
		Intent page = Shadows.shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer"));
	}

	@Test
	public void exitInTheExitPromptClosesTheApp() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		// Starts at -1, so the final check for 0 also proves that exit was requested at all.
		int[] exit = {-1};
		SecurityManager before = System.getSecurityManager();
		// Lets every permission through, including restoring the old manager in finally.
		// System.exit instead becomes a recorded status and a thrown SecurityException, so the
		// test JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			phone.run("back; wait 1; dialog Exit");
		} catch (SecurityException e) {
			// the app asked the JVM to exit
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, exit[0]);
	}
}
