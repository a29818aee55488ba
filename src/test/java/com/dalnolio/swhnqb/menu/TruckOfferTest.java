/*
 * Opens the cover with the tutorial marked finished and a chosen coin balance, then works the
 * truck offer behind the gift at (590, 45). openCover sets the menu field that every helper reads.
 * Tests wait on ready(mode) before tapping, so that the menu stage takes input and no transition
 * or car slide is running.
 */
package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The truck offer, opened by the gift on the cover while the truck is not bought. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TruckOfferTest {
	static final String GIFT = "590 45";
	private final Phone phone = new Phone();
	private MenuScreen menu;

	@After
	public void close() {
		phone.close();
	}

	private void openCover(int coins) {
		phone.start();
		phone.onGL(() -> {
			GamePrefs.setTeachFinished();
			GamePrefs.addCoins(coins, true);
			return null;
		});
		phone.waitForScreen("MenuScreen", 120);
		menu = get(() -> HillGame.getInstance().getHudScreen());
		ready(1);
	}

	/** Waits until the menu shows that mode (1 cover, 2 map, 3 garage) and takes input. */
	private void ready(int mode) {
		// Also waits for the car strip to have no running actions, which keeps the garage steps
		// from tapping during a slide.
		until(() -> menu.levelType == mode && Gdx.input.getInputProcessor() == menu.stage
				&& menu.transitionScreen.getStage() == null && menu.shop.carGroup.getActions().size == 0);
	}

	private void tap(String xy) {
		phone.run("tap " + xy + "; wait 0.3");
	}

	private <T> T get(Callable<T> call) {
		return phone.onGL(call);
	}

	private void until(Callable<Boolean> condition) {
		phone.waitUntil(condition, 60);
	}

	private boolean offerShown() {
		return get(() -> menu.limitOffer.getStage() != null && menu.inLevelMenu);
	}

	@Test
	public void theGiftOpensTheOfferWithItsCountdownAndBackOrItsBackButtonCloseIt() {
		openCover(0);
		tap(GIFT);
		assertTrue(offerShown());
		assertEquals(9, (int) get(() -> menu.limitOffer.countdownLabel.getChildren().size)); // %47:59:59
		phone.back();
		until(() -> menu.limitOffer.getStage() == null);
		// BACK closes the offer and leaves the menu on the cover, mode 1.
		assertFalse(menu.inLevelMenu);
		assertEquals(1, menu.levelType);
		tap(GIFT);
		assertTrue(offerShown());
		// Once reopened, the offer panel must sit at y = 60.
		assertEquals(60f, (float) get(() -> menu.limitOffer.panel.getY()), 0f);
		tap("285 365"); // its back button
		until(() -> menu.limitOffer.getStage() == null);
	}

	@Test
	public void theOfferBuysTheTruckFor20000CoinsAndNoOtherCar() {
		openCover(20000);
		tap("670 425"); // Play
		ready(2);
		tap("400 240"); // the forest
		ready(3);
		tap("700 340"); // on to the truck, then the locked motorbike
		ready(3);
		tap("700 340");
		ready(3);
		// Two BACKs return from the garage to the map and then to the cover, where the gift is.
		phone.back();
		ready(2);
		phone.back();
		ready(1);
		long coins = get(GamePrefs::getCoins);
		tap(GIFT);
		tap("485 365"); // the offer's coin button
		tap("515 325"); // yes
		// The offer costs 20000 coins and marks car 1, the truck, as bought. The garage visit left
		// the locked motorbike as the current vehicle, and that car must stay unbought.
		assertEquals(coins - 20000, (long) get(GamePrefs::getCoins));
		assertTrue(get(() -> GamePrefs.prefs.getBoolean("carBought1", false)));
		assertFalse(get(() -> GamePrefs.isCarBought(GameState.vehicle.getValue())));
		// The truck's slot must now show its car image, and the offer then closes itself.
		assertTrue(get(() -> menu.shop.carSlots[1].carImage.isVisible()));
		until(() -> menu.limitOffer.getStage() == null);
	}
}
