/*
 * Sets up saved prefs for a finished tutorial with 50000 coins, relaunches, then drives the world
 * map by touch scripts and compares one comma-joined snapshot after each step. Coin purchases go
 * through the billing stub, whose static paid flag decides the answer.
 */
package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertEquals;

import com.android.vending.billing.util.b;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The world map after the tutorial: open stage to garage, buying a locked stage, and the coin shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WorldMapTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		// The flag is static, so it outlives this test in the same process; clearing it keeps
		// later purchase flows unpaid.
		b.paid = false;
		phone.close();
	}

	/** "levelType,stage,coins,coinLabel,GOBI bought,ARCTIC bought,prompt up,inShop" as the game holds them. */
	private String state() {
		return phone.onGL(() -> {
			MenuScreen m = (MenuScreen) HillGame.getInstance().getScreen();
			// For example, "2,GOBI,10000,10000,true,false,false,false" is the GOBI stage, 10000
			// saved and shown coins, GOBI bought, and no prompt or shop.
			return m.levelType + "," + m.worldMap.currentWorld + "," + GamePrefs.prefs.getLong("coin", 0) + ","
					+ m.hud.coinLabel.getText() + "," + GamePrefs.prefs.getBoolean("GOBIbought", false) + ","
					+ GamePrefs.prefs.getBoolean("ARCTICbought", false) + "," + (m.worldMap.purchaseDialog.getParent() != null)
					+ "," + m.inShop;
		});
	}

	@Test
	public void stagesOpenTheGarageOrAreBoughtWithCoinsElseTheShopSellsCoins() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		phone.onGL(() -> {
			GamePrefs.prefs.putBoolean("teach", true);
			GamePrefs.prefs.putLong("coin", 50000);
			// Flushed before the relaunch so the new launch reads the tutorial as done and the
			// 50000 coins.
			GamePrefs.prefs.flush();
			return null;
		});
		phone.relaunch();
		phone.waitForScreen("LoadingScreen", 60);
		phone.waitForScreen("MenuScreen", 120);
		phone.run("tap 670 425; wait 4; tap 396 220; wait 4");
		assertEquals("3,FOREST,50000,50000,false,false,false,false", state());
		phone.run("back; wait 4; drag 600 220 200 220; wait 1; tap 396 220; wait 1");
		assertEquals("2,GOBI,50000,50000,false,false,true,false", state());
		phone.run("tap 285 325; wait 1");
		// The prompt closes without a purchase: coins and both bought flags are unchanged.
		assertEquals("2,GOBI,50000,50000,false,false,false,false", state());
		phone.run("tap 396 220; wait 1; tap 515 325; wait 1");
		// Buying GOBI takes 50000 down to 10000, so it cost 40000.
		assertEquals("2,GOBI,10000,10000,true,false,false,false", state());
		phone.run("drag 600 220 200 220; wait 1; tap 396 220; wait 1; tap 515 325; wait 1");
		// With only 10000 coins, ARCTIC stays unbought and its prompt stays up.
		assertEquals("2,ARCTIC,10000,10000,true,false,true,false", state());
		phone.run("tap 515 325; wait 4; tap 243 160; wait 2");
		assertEquals("2,ARCTIC,10000,10000,true,false,false,true", state());
		b.paid = true;
		phone.run("tap 243 160; wait 2");
		// Now the stub answers paid, and the coins rise from 10000 to 40000.
		assertEquals("2,ARCTIC,40000,40000,true,false,false,true", state());
	}
}
