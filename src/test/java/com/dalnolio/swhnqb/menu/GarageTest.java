/*
 * Drives the garage with the taps a player uses and checks car browsing, car and driver purchases,
 * upgrades and the missions dialog against GamePrefs, GameState and UpgradeData. Each test calls
 * openGarage first, because it sets the menu field that every helper reads and leaves the menu in
 * mode 3. Reads run on the GL thread. Before each check the test waits, up to 60 per condition,
 * for the garage to stop moving.
 */
package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.dalnolio.swhnqb.actors.PurchasePrompt;
import com.galreria.mission.ui.SaveData;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.VehicleType;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The garage, entered as a player does: Play on the cover, then the forest on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GarageTest {
	/**
	 * Screen points at this size: the prompt's yes button, the next and previous arrows, and the
	 * car shown in the middle.
	 */
	static final String YES = "515 325", NEXT = "700 340", PREV = "80 340", CAR = "400 270";
	private final Phone phone = new Phone();
	private MenuScreen menu;

	@After
	public void close() {
		phone.close();
	}

	/** Starts the app after a finished tutorial with that many coins added (and setup run on the GL thread), and opens the garage. */
	private void openGarage(int coins, Runnable setup) {
		phone.startAfterTutorial();
		phone.onGL(() -> {
			GamePrefs.addCoins(coins, true);
			setup.run();
			return null;
		});
		phone.waitForScreen("MenuScreen", 120);
		menu = get(() -> HillGame.getInstance().getHudScreen());
		// Taps wait until the menu stage is the input processor, because a tap sent earlier would
		// not reach its buttons.
		until(() -> Gdx.input.getInputProcessor() == menu.stage);
		tap("670 425"); // Play
		// Mode 2 is the world map, and its transition must be gone before the forest card is
		// tapped.
		until(() -> menu.levelType == 2 && menu.transitionScreen.getStage() == null && Gdx.input.getInputProcessor() == menu.stage);
		tap("400 240"); // the forest
		idleGarage();
		assertEquals(3, menu.levelType);
	}

	private void idleGarage() {
		// The garage counts as idle when the shop is on stage, no transition is shown, the car
		// strip runs no actions and the menu stage takes input. A position read before that could
		// catch the strip mid-slide.
		until(() -> menu.shop.getStage() != null && menu.transitionScreen.getStage() == null
				&& menu.shop.carGroup.getActions().size == 0 && Gdx.input.getInputProcessor() == menu.stage);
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

	private String car() {
		// Pairs the selected vehicle with the car strip's x. Each step moves the strip by 800, so
		// the jeep, truck and motorbike sit at 0, -800 and -1600.
		return get(() -> GameState.vehicle + " " + menu.shop.carGroup.getX());
	}

	private boolean shopShows(Actor actor) {
		return get(() -> actor.getParent() == menu.shop);
	}

	@Test
	public void arrowsAndSwipesMoveBetweenTheCars() {
		openGarage(0, () -> {});
		tap(NEXT);
		idleGarage();
		assertEquals("TRUCK -800.0", car());
		phone.drag(600, 270, 200, 270);
		idleGarage();
		assertEquals("MOTOR -1600.0", car());
		phone.drag(200, 270, 600, 270);
		idleGarage();
		assertEquals("TRUCK -800.0", car());
		tap(PREV);
		idleGarage();
		assertEquals("JEEP 0.0", car());
		phone.drag(200, 270, 600, 270); // nothing before the jeep
		idleGarage();
		assertEquals("JEEP 0.0", car());
	}

	@Test
	public void aLockedCarIsBoughtWithCoinsThenPlayOpensTheStageWithIt() {
		openGarage(200000, () -> {});
		tap(NEXT);
		idleGarage();
		tap(NEXT);
		idleGarage();
		long coins = get(GamePrefs::getCoins);
		// The motorbike is slot index 2 and is locked. Tapping it shows that slot's unlock dialog
		// while the screen stays MenuScreen.
		tap(CAR); // locked: its unlock prompt instead of the level
		assertTrue(shopShows(menu.shop.carSlots[2].unlockDialog));
		assertEquals("MenuScreen", phone.screen());
		tap(YES);
		// The unlock costs 100000 coins and is stored as "carBought2". A second tap on the car
		// then starts the forest stage with the motorbike.
		assertEquals(coins - 100000, (long) get(GamePrefs::getCoins));
		assertTrue(get(() -> GamePrefs.prefs.getBoolean("carBought2", false)));
		assertFalse(shopShows(menu.shop.carSlots[2].unlockDialog));
		tap(CAR);
		phone.waitForScreen("LoadingScreen", 30);
		phone.waitForScreen("GameScreen", 120);
		assertEquals(StageType.FOREST, GameState.stage);
		assertEquals(VehicleType.MOTOR, GameState.vehicle);
	}

	@Test
	public void withoutEnoughCoinsTheCarStaysLockedAndASecondYesOpensTheCoinShop() {
		openGarage(0, () -> {});
		tap(NEXT);
		idleGarage();
		tap(NEXT);
		idleGarage();
		long coins = get(GamePrefs::getCoins);
		tap(CAR);
		// With no coins added, yes swaps the prompt text for a not-enough-coins message and leaves
		// the coins and the lock unchanged. A second yes opens the coin shop, still without
		// buying.
		tap(YES);
		assertTrue(get(() -> menu.shop.carSlots[2].unlockDialog.message.getText().startsWith("YOU DONT HAVE ENOUGH")));
		assertEquals(coins, (long) get(GamePrefs::getCoins));
		assertFalse(get(() -> GamePrefs.isCarBought(2)));
		tap(YES);
		until(() -> menu.inShop && menu.shopPanel.getStage() != null);
		assertFalse(get(() -> GamePrefs.isCarBought(2)));
	}

	@Test
	public void anUpgradeBuysOneLevelAndStopsAtTheTopWithItsMessage() {
		openGarage(100000, () -> {
			// Eleven engine levels are added beforehand, so one purchase reaches 12, the top.
			for (int i = 0; i < 11; i++) {
				UpgradeData.levelUpJeep(UpgradePart.First);
			}
		});
		CarUpgradePanel engine = get(() -> (CarUpgradePanel) menu.shop.slotGroups[0].getChildren().get(0));
		long coins = get(GamePrefs::getCoins);
		tap("107 410"); // the jeep's engine
		tap(YES);
		// The twelfth level costs 67600. After it, a second try shows the maximum-level message,
		// and yes must charge nothing and change no level.
		assertEquals(coins - 67600, (long) get(GamePrefs::getCoins));
		assertEquals(12, (int) get(() -> UpgradeData.getJeepData()[0]));
		assertEquals(12, (int) get(() -> lit(engine)));
		tap("107 410");
		assertTrue(get(() -> prompt().message.getText().contains("MAXIMUM LEVEL")));
		tap(YES);
		assertEquals(coins - 67600, (long) get(GamePrefs::getCoins));
		assertEquals(12, (int) get(() -> UpgradeData.getJeepData()[0]));
		assertEquals(12, (int) get(() -> lit(engine)));
	}

	/** The level a panel shows: its lit grade pips (children key, name, then off/on pairs). */
	private static int lit(CarUpgradePanel panel) {
		int n = 0;
		// Index 3 is the first pair's on image, and stepping by 2 visits every later one. Twelve
		// pairs fill children 2 to 25, so the loop checks 3, 5, ..., 25.
		for (int i = 3; i < panel.getChildren().size; i += 2) {
			n += panel.getChildren().get(i).isVisible() ? 1 : 0;
		}
		return n;
	}

	/** The purchase prompt on top of the garage. */
	private PurchasePrompt prompt() {
		// Only the last child is checked, so the result is null when the prompt is not topmost.
		Actor top = menu.shop.getChildren().peek();
		return top instanceof PurchasePrompt ? (PurchasePrompt) top : null;
	}

	@Test
	public void theWomanDriverIsBoughtOnceThenTheChoiceSwitchesBetweenManAndWoman() {
		openGarage(100000, () -> {});
		tap("55 206"); // the lock over the woman
		// The woman driver costs 100000, and buying her also makes her the current driver. Later
		// taps at (55, 126) and (55, 206) switch drivers without another purchase.
		assertTrue(get(() -> prompt().message.getText().contains("100000")));
		assertTrue(get(GamePrefs::isLastDriverMan));
		tap(YES);
		assertTrue(get(GamePrefs::isWomanDriverBought));
		assertFalse(get(GamePrefs::isLastDriverMan));
		tap("55 126");
		assertTrue(get(GamePrefs::isLastDriverMan));
		tap("55 206");
		assertFalse(get(GamePrefs::isLastDriverMan));
	}

	@Test
	public void theMissionsDialogListsCurrentAndPassedMissionsAndCloses() {
		openGarage(0, () -> SaveData.markMissionPassed(0));
		tap("735 144");
		assertTrue(shopShows(menu.shop.missionDialog));
		assertEquals(4, (int) get(() -> count(menu.shop.missionDialog, "MissionDialogItem"))); // 3 current, 1 passed
		// Both a tap in the middle of the screen and the dialog's back button close it, and the
		// garage (mode 3) stays either way.
		tap("400 240");
		assertFalse(shopShows(menu.shop.missionDialog));
		tap("735 144");
		tap("80 52"); // its back button
		assertFalse(shopShows(menu.shop.missionDialog));
		assertEquals(3, menu.levelType);
	}

	private static int count(Group group, String name) {
		int n = 0;
		for (Actor a : group.getChildren()) {
			// A matching actor counts once and is not searched further. Any other group is
			// searched recursively, so items nested inside tables are found.
			n += a.getClass().getSimpleName().equals(name) ? 1 : a instanceof Group ? count((Group) a, name) : 0;
		}
		return n;
	}
}
