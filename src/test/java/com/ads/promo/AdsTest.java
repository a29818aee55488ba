package com.ads.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.galreria.mission.ui.AchievementManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The interstitial at start and after each game over, and the rate prompt after a new record, through the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdsTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private long shown() {
		return ShadowLog.getLogsForTag("AdStub").stream().filter(log -> log.msg.equals("show")).count();
	}

	/** Ends the run after the given distance, as the out-of-fuel or crash events do, and waits for the next interstitial. */
	private void gameOverAfter(int meters) {
		long before = shown();
		phone.onGL(() -> {
			for (int i = 0; i < meters; i++) {
				AchievementManager.recordEvent(2);
			}
			HillGame.getInstance().getGameScreen().getGameStage().triggerGameOver();
			return null;
		});
		for (int i = 0; i < 300 && shown() == before; i++) {
			phone.waitSeconds(0.1);
		}
		assertEquals(before + 1, shown());
	}

	@Test
	public void interstitialsAndTheRatePromptAfterARecord() {
		phone.startAfterTutorial();
		phone.waitForScreen("MenuScreen", 90);
		assertEquals(1, shown());
		phone.tap(670, 425); // Play: the world map
		phone.waitSeconds(3);
		phone.tap(400, 240); // the forest: the garage
		phone.waitSeconds(3);
		phone.tap(400, 270); // the car: Play
		phone.waitForScreen("GameScreen", 120);
		gameOverAfter(700); // a new record
		Intent rate = Shadows.shadowOf(phone.activity).getNextStartedActivity();
		assertEquals("market://details?id=" + phone.activity.getPackageName(), rate.getDataString());
		phone.waitSeconds(1);
		phone.tap(715, 428); // Restart
		gameOverAfter(550); // 500 m or more, but no record
		assertNull(Shadows.shadowOf(phone.activity).getNextStartedActivity());
	}
}
