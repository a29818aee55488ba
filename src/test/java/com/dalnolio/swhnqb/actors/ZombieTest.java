package com.dalnolio.swhnqb.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.menu.GameScreen;
import com.dalnolio.swhnqb.menu.GameStage;
import com.galreria.mission.ui.AchievementManager;
import com.norlelor.hillgame.core.DriverType;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.VehicleType;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Zombies in a normal run: running one over, its coins, and the boosts it drops. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ZombieTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private <T> T gl(Callable<T> call) {
		return phone.onGL(call);
	}

	private GameScreen level() {
		return HillGame.getInstance().getGameScreen();
	}

	/** Opens a stage with a car as the garage's Play does, in a new process. */
	private void open(StageType stage, VehicleType car) {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		gl(() -> {
			// no blood splats left on the screen by an earlier test
			GameStage.splatCount = 0;
			java.util.Arrays.fill(GameStage.splatSlots, -1);
			return null;
		});
		phone.play(stage, car);
	}

	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A zombie of that type worth that many coins, 800 ahead of the car, walking in the stage's live list. */
	private Zombie spawn(DriverType type, int coins) {
		return gl(() -> {
			float x = 400 + 100 * level().getVehicle().getChassisPosition().x + 800;
			Zombie z = ZombiePool.obtain(type, new Vector2(x, 5), coins);
			for (Actor a : level().getWorldStage().getActors()) {
				if (a instanceof EnemySpawner) ((EnemySpawner) a).zombies.add(z);
			}
			return z;
		});
	}

	/** Kills the zombie as a hit does and returns the coins it paid. */
	private long kill(Zombie z) {
		return gl(() -> {
			long coins = GamePrefs.getCoins();
			z.die();
			return GamePrefs.getCoins() - coins;
		});
	}

	/** Kills a zombie of that type and waits for its boost to fly to the bar. */
	private void drop(DriverType type, Callable<Boolean> active) {
		kill(spawn(type, 0));
		phone.waitUntil(active, 60);
	}

	@Test
	public void drivingIntoZombiesKillsOneAndPaysItsCoins() throws Exception {
		open(StageType.FOREST, VehicleType.JEEP);
		GameStage hud = gl(() -> level().getGameStage());
		long coins = GamePrefs.getCoins();
		// (after a crash the pedal lands on Restart, which starts a new run from zero kills)
		for (int i = 0; i < 60 && AchievementManager.getKillsInGame() == 0; i++) {
			phone.hold(715, 405, 1);
		}
		assertTrue(AchievementManager.getKillsInGame() > 0);
		assertTrue(GamePrefs.getCoins() > coins);
		boolean splat = false;
		for (Actor a : gl(() -> hud.getActors().toArray())) {
			splat |= a instanceof TimedAnimationEffect && ((TimedAnimationEffect) a).currentAnimation != null;
		}
		assertTrue(splat);
		phone.waitSeconds(1);
		assertTrue(gl(() -> ((com.game.ui.text.TextLabel) field(hud, "killLabel")).getText().equals(String.valueOf(AchievementManager.getKillsInGame()))));
	}

	@Test
	public void aKillPaysItsCoinsTwiceWhileTheGoldBoostIsActive() {
		open(StageType.ROAD, VehicleType.JEEP);
		int kills = AchievementManager.getKillsInGame();
		assertEquals(5, kill(spawn(DriverType.Boy, 5)));
		drop(DriverType.Toller, BoostBar::isGoldActive);
		assertEquals(10, kill(spawn(DriverType.Boy, 5)));
		assertEquals(kills + 3, AchievementManager.getKillsInGame());
	}

	@Test
	public void eachDroppedBoostGivesItsEffect() throws Exception {
		open(StageType.FOREST, VehicleType.JEEP);
		// the tank drains from the first touch of the gas pedal, and not while the oil boost is active
		Object gauge = field(gl(() -> level().getGameStage()), "fuelGauge");
		phone.hold(715, 405, 0.2);
		float fuel = (Float) field(gauge, "fuelLevel");
		phone.waitSeconds(1);
		assertTrue((Float) field(gauge, "fuelLevel") < fuel);
		drop(DriverType.Miner, BoostBar::isOilActive);
		fuel = (Float) field(gauge, "fuelLevel");
		phone.waitSeconds(2);
		assertEquals(fuel, (Float) field(gauge, "fuelLevel"), 0f);

		Vehicle car = gl(() -> level().getVehicle());
		Callable<Float> wheel = () -> {
			car.grounded = false;
			car.rearWheel.setAngularVelocity(0);
			car.accelerate();
			float speed = car.rearWheel.getAngularVelocity();
			car.rearWheel.setAngularVelocity(0);
			car.frontWheel.setAngularVelocity(0);
			return speed;
		};
		float normal = gl(wheel);
		drop(DriverType.SnowMan, BoostBar::isSpeedActive);
		assertEquals(1.5f * normal, gl(wheel), 0.01f);

		// a soft touch kills a zombie only with the power boost
		Zombie toller = spawn(DriverType.Toller, 0);
		Callable<Boolean> touch = () -> {
			Fixture a = car.bodies[0].getFixtureList().get(0), b = toller.body.getFixtureList().get(0);
			GameScreen.contactListener.postSolve(new Contact(GameScreen.world, 0) {
				public Fixture getFixtureA() { return a; }
				public Fixture getFixtureB() { return b; }
			}, new ContactImpulse(GameScreen.world, 0) {
				public float[] getNormalImpulses() { return new float[] {0.05f}; }
			});
			return toller.state == 2;
		};
		assertFalse(gl(touch));
		drop(DriverType.Indian, BoostBar::isPowerActive);
		assertTrue(gl(touch));

		// the explosion kills every zombie on the way
		Zombie boy = spawn(DriverType.Boy, 0);
		drop(DriverType.Gobi, () -> boy.state != 0);
	}
}
