/*
 * Plays real runs on the game screen, holding the gas at (715, 405) and the brake at (95, 405),
 * and checks driving, gravity, the sky, fuel, records, crashes and restarts. Values are read on
 * the GL thread. The physics world is reached through the static GameScreen.world, and the
 * vehicle's bodies through reflection. The long drives are capped at 60 steps, lift the car when
 * the distance stalls and restart through the game-over card if a run ends on the way.
 */
package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.actors.Bomb;
import com.dalnolio.swhnqb.actors.RoadFlagSpawner;
import com.galreria.mission.ui.AchievementManager;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.VehicleType;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private <T> T gl(Callable<T> call) {
		return phone.onGL(call);
	}

	private static GameScreen level() {
		return HillGame.getInstance().getGameScreen();
	}

	private float x() {
		return gl(() -> level().getVehicle().getChassisPosition().x);
	}

	private static Body[] bodies() throws Exception {
		// Reads the vehicle's private bodies array. The crash test uses the angle of element 0 to
		// tell whether the car is upside down.
		java.lang.reflect.Field bodies = level().getVehicle().getClass().getDeclaredField("bodies");
		bodies.setAccessible(true);
		return (Body[]) bodies.get(level().getVehicle());
	}

	/** A fuel can that was taken: its body stays in the world as a sensor. */
	private static boolean takenCanInWorld() {
		Array<Body> bodies = new Array<>();
		GameScreen.world.getBodies(bodies);
		for (Body body : bodies) {
			// A taken can keeps its body but with a sensor fixture, so a Bomb body whose first
			// fixture is a sensor marks a can already taken.
			if (body.getUserData() instanceof Bomb && body.getFixtureList().first().isSensor()) {
				return true;
			}
		}
		return false;
	}

	/** The texture of the game-over card's picture of the run. */
	private static Texture thumbnail(GameStage hud) {
		return ((TextureRegionDrawable) hud.gameOverPanel.oilWarning.thumbnailImage.getDrawable()).getRegion().getTexture();
	}

	private void gas(double seconds) {
		phone.hold(715, 405, seconds);
	}

	/** Starts a new run through the game-over card's Restart, once the card is in place, with no best from the run that ended. */
	private void restart(GameStage hud) {
		// Waits for the card to be attached and its Restart button to stop animating, so the tap
		// at (715, 428) lands on a settled button. The forest best is then removed, so the next
		// run can set a record again.
		phone.waitUntil(() -> hud.gameOverPanel.getStage() != null && !hud.gameOverPanel.restartButton.hasActions(), 30);
		gl(() -> {
			GamePrefs.prefs.remove(StageType.FOREST.toString());
			return null;
		});
		phone.tap(715, 428);
	}

	@Test
	public void eachStageOpensAndDrivesWithEachCar() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		for (StageType stage : StageType.values()) {
			// Pairs each stage with the vehicle of the same ordinal, so VehicleType needs at least
			// as many values as StageType.
			phone.play(stage, VehicleType.values()[stage.ordinal()]);
			float x0 = x();
			gas(2);
			assertTrue(stage + " drives", x() > x0 + 1);
			float gravity = gl(() -> GameScreen.world.getGravity().y);
			// The alien planet must have gravity of at least -5, and every other stage at most
			// -3.6.
			assertTrue(stage + " gravity " + gravity, stage == StageType.ALIEN_PLANET ? gravity >= -5 : gravity <= -3.6f);
		}
		assertTrue(gl(() -> HillGame.getInstance().getAssetManager().isLoaded("frdata/mine/mine1_kend.txt")));
	}

	@Test
	public void theSkyRebuiltForAnotherStageAfterTheAlienPlanetHasNoStarsOrMeteor() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		phone.play(StageType.ALIEN_PLANET, VehicleType.JEEP);
		int actors = gl(() -> {
			GameState.stage = StageType.FOREST;
			level().skyStage.buildScene();
			return level().skyStage.getActors().size;
		});
		assertEquals("the forest sky's sun and three clouds", 4, actors);
	}

	@Test
	public void runDrivesBurnsFuelAndEndsOutOfOilWithARecord() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		gl(() -> {
			GamePrefs.prefs.remove(StageType.FOREST.toString()); // no best from another test's run
			return null;
		});
		phone.play(StageType.FOREST, VehicleType.JEEP);
		gas(3);
		GameStage hud = gl(() -> level().getGameStage());
		float x = x();
		assertTrue(x > 3);
		// The camera must follow the car. For example, with x = 5 the bound is 400 + 500 - 100 =
		// 800.
		assertTrue(gl(() -> level().getWorldStage().getCamera().position.x) > 400 + 100 * x - 100);
		assertTrue(hud.fuelGauge.fuelLevel < 1);
		assertTrue(gl(() -> hud.distanceLabel.getText().startsWith(AchievementManager.getMetersInGame() + " / ")));
		// On past 200 m: over the rope bridge's gap, past the flags and a fuel can.
		float fuel = hud.fuelGauge.fuelLevel;
		boolean refilled = false;
		for (int i = 0, last = 0; i < 60 && AchievementManager.getMetersInGame() < 202; i++) {
			if (hud.gameOver) { // the run ended on its way (out of oil on a slow machine, or a crash): drive on in a new one
				restart(hud);
				fuel = 1; // its full tank is no refill
			}
			gas(1);
			// Java reads the old value of last before the assignment. On odd steps this compares
			// the distance two steps back with the current one, stores the current one, and lifts
			// the car when they are equal.
			if (i % 2 == 1 && last == (last = AchievementManager.getMetersInGame())) {
				phone.moveCar(1, 1); // some runs stall before a rise or behind zombies here: lift the car on a little
			}
			// Any rise of the gauge between steps counts as a refill from a can.
			refilled |= hud.fuelGauge.fuelLevel > fuel;
			fuel = hud.fuelGauge.fuelLevel;
		}
		assertTrue(refilled);
		assertTrue(gl(() -> {
			for (Actor actor : level().getWorldStage().getActors()) {
				if (actor instanceof RoadFlagSpawner) {
					return ((Group) actor).getChildren().size >= 3;
				}
			}
			return false;
		}));
		assertTrue(gl(() -> hud.killLabel.getText().equals(String.valueOf(AchievementManager.getKillsInGame()))));
		// Holding the brake for 3 seconds must make the speed negative.
		phone.hold(95, 405, 3);
		assertTrue(gl(() -> level().getVehicle().getSpeed()) < 0);
		// With a nearly empty tank, one more second of gas must end the run with OUT OF OIL. It
		// must also record a new forest best equal to this run's meters, show the record badge and
		// log at least one more AdStub line.
		gl(() -> hud.fuelGauge.fuelLevel = 0.01f);
		int ads = ShadowLog.getLogsForTag("AdStub").size();
		gas(1);
		phone.waitSeconds(3);
		assertTrue(hud.gameOver && hud.gameOverPanel.getStage() != null);
		assertEquals("OUT OF OIL", hud.gameOverPanel.oilWarning.warningText.getText());
		assertEquals(AchievementManager.getMetersInGame(), GamePrefs.getBestMeter(StageType.FOREST));
		assertTrue(hud.gameOverPanel.stats.newRecordBadge.isVisible());
		assertEquals(AchievementManager.getMetersInGame() + " M", hud.gameOverPanel.stats.distanceValue.getText());
		assertTrue(ShadowLog.getLogsForTag("AdStub").size() > ads);
		phone.tap(85, 428);
		phone.waitForScreen("MenuScreen", 180);
	}

	@Test
	public void crashEndsRunWithDriveDownAndRestartStartsANewRun() throws Exception {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		phone.play(StageType.FOREST, VehicleType.JEEP);
		phone.moveCar(0, 15);
		// In the air the gas pedal turns the car backwards, the brake forwards: kept upside down.
		GameStage hud = gl(() -> level().getGameStage());
		for (int i = 0; i < 60 && !hud.gameOver; i++) {
			// An angle above 3.1, close to a half turn, counts as upside down and picks the brake
			// side. Otherwise the gas side is held.
			boolean upsideDown = gl(() -> bodies()[0].getAngle()) > 3.1f;
			phone.hold(upsideDown ? 95 : 715, 405, 0.15);
		}
		assertTrue(hud.gameOver);
		phone.waitSeconds(3);
		assertEquals("DRIVE DOWN", hud.gameOverPanel.oilWarning.warningText.getText());
		// The old thumbnail texture is kept, so after the next game over its GL handle can be
		// checked for 0.
		Texture picture = gl(() -> thumbnail(hud));
		phone.tap(715, 428);
		phone.waitSeconds(1);
		// Restart must clear gameOver and refill the tank to exactly 1.
		assertTrue(!hud.gameOver && hud.fuelGauge.fuelLevel == 1);
		float x0 = x();
		gas(2);
		assertTrue(x() > x0 + 1);
		gl(() -> {
			hud.triggerGameOver();
			return null;
		});
		phone.waitUntil(() -> thumbnail(hud) != picture, 10);
		assertEquals("the last run's picture is freed", 0, picture.getTextureObjectHandle());
	}

	@Test
	public void restartAfterTakingAFuelCanLeavesNoTakenCanInTheWorld() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		phone.play(StageType.FOREST, VehicleType.JEEP);
		// Drives until a taken can is in the world, lifting the car the same way when the distance
		// stalls.
		for (int i = 0, last = 0; i < 60 && !gl(LevelTest::takenCanInWorld); i++) {
			gas(1);
			if (i % 2 == 1 && last == (last = AchievementManager.getMetersInGame())) {
				phone.moveCar(1, 1);
			}
		}
		assertTrue(gl(LevelTest::takenCanInWorld));
		GameStage hud = gl(() -> level().getGameStage());
		if (hud.gameOver) { // the run ended just past the can (a crash): the card's Restart
			restart(hud);
		} else {
			phone.tap(772, 38); // pause
			phone.waitSeconds(1.5);
			phone.tap(535, 428); // Restart
		}
		phone.waitSeconds(1);
		// Neither restart path may leave a taken can body in the world.
		assertFalse(gl(LevelTest::takenCanInWorld));
	}
}
