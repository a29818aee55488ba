/*
 * Sets every kind of saved progress and both sound switches through phone.onGL, relaunches the app
 * and reads them all back. Everything is read as one string, so a single assertion shows every
 * value that was lost.
 */
package com.dalnolio.hillgame;

import static org.junit.Assert.assertEquals;

import com.audio.sound.SoundManager;
import com.climbgame.phone.Phone;
import com.galreria.mission.ui.SaveData;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.StageType;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Closing the app and opening it again keeps what the player earned and chose. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RelaunchTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	/**
	 * The order of the pieces here must match the expected string in the assertion, value for
	 * value.
	 */
	private String progress() {
		return phone.onGL(() -> GamePrefs.getCoins() + " car " + GamePrefs.isCarBought(2) + " stage " + GamePrefs.isStageBought(StageType.GOBI)
				+ " woman " + GamePrefs.isWomanDriverBought() + " man " + GamePrefs.isLastDriverMan()
				+ " truck " + Arrays.toString(UpgradeData.getTruckData()) + " best " + GamePrefs.getBestMeter(StageType.ARCTIC)
				+ " passed " + Arrays.toString(SaveData.getPassedMissions()) + " tanks " + SaveData.getTanks()
				+ " tutorial " + GamePrefs.isTeachFinished() + " sound " + SoundManager.getInstance().isSoundOn()
				+ " music " + SoundManager.getInstance().isMusicOn());
	}

	@Test
	public void relaunchKeepsProgressAndSettings() {
		phone.start();
		phone.waitForScreen("MenuScreen", 90);
		phone.onGL(() -> {
			// The expected 5321 after the relaunch is these 4321 coins on top of the 1000 the
			// assertion expects a fresh start to hold.
			GamePrefs.addCoins(4321, true);
			GamePrefs.markCarBought(2);
			GamePrefs.setStageBought(StageType.GOBI);
			GamePrefs.buyWomanDriver();
			GamePrefs.updateLastDriverMan(false);
			// Levelling the third truck part once shows as [0, 0, 1, 0] in the expected truck
			// data.
			UpgradeData.levelUpTruck(UpgradePart.Third);
			GamePrefs.updateBestMeter(StageType.ARCTIC, 1234);
			SaveData.markMissionPassed(4);
			SaveData.setTanks(7);
			GamePrefs.setTeachFinished();
			SoundManager.getInstance().setSoundEnabled(false);
			SoundManager.getInstance().setMusicEnabled(false);
			return null;
		});
		// Only values written to storage before this point can come back. Anything kept only in
		// memory reads as its default afterwards.
		phone.relaunch();
		phone.waitForScreen("MenuScreen", 90);
		assertEquals("5321 car true stage true woman true man false truck [0, 0, 1, 0] best 1234 passed [4] tanks 7"
				+ " tutorial true sound false music false", progress());
	}
}
