package com.c.billing;

import static org.junit.Assert.assertEquals;

import com.android.vending.billing.util.b;
import com.climbgame.phone.Phone;
import com.norlelor.hillgame.core.GamePrefs;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A coin pack's answer comes back through FHillActivity.onActivityResult; only a paid one grants coins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PurchaseResultTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		b.paid = false;
		phone.close();
	}

	/** Buys the first pack as the shop's item does and returns the coins once the store has answered. */
	private long buyFirstPack() {
		phone.onGL(() -> {
			PurchaseManager.purchase("coins_199");
			PurchaseManager.level = 1;
			return null;
		});
		phone.waitSeconds(1);
		return phone.onGL(GamePrefs::getCoins);
	}

	@Test
	public void onlyAPaidAnswerGrantsCoins() {
		phone.start();
		phone.waitForScreen("MenuScreen", 90);
		long coins = phone.onGL(GamePrefs::getCoins);
		assertEquals(coins, buyFirstPack());
		b.paid = true;
		assertEquals(coins + 30000, buyFirstPack());
	}
}
