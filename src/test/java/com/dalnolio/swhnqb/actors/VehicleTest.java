/*
 * Builds the player's car through GameScreen.show() for each car and driver and checks it through
 * its PhysicsModel. The checks cover joints found by name, body indices in range and a head
 * fixture present. They also cover joints dropped by a crash and restored by startGame, the
 * rear-wheel spray angle, and a model with one bad joint still building the rest. build() sets
 * GameState.stage, GameState.vehicle and the last-driver preference before show(), so the screen
 * builds that exact combination.
 */
package com.dalnolio.swhnqb.actors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.menu.GameScreen;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.VehicleType;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player's car as GameScreen builds it: every car and driver, a crash and restart, a broken model. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class VehicleTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private void start() {
		phone.start();
		phone.waitForScreen("MenuScreen", 90);
	}

	/** Loads a stage's assets and builds the game screen with that car and driver, as GameScreen.show() does. */
	private Vehicle build(VehicleType car, boolean man) {
		// finishLoading blocks until the forest's assets are in, so show() runs with the stage
		// fully loaded.
		return phone.onGL(() -> {
			HillGame game = HillGame.getInstance();
			GameState.stage = StageType.FOREST;
			game.getAssets().loadLevel(GameState.stage);
			game.getAssetManager().finishLoading();
			GameState.vehicle = car;
			GamePrefs.updateLastDriverMan(man);
			game.getGameScreen().show();
			return game.getGameScreen().getVehicle();
		});
	}

	@Test
	public void everyCarLoadsWithEachPartFoundByName() {
		start();
		for (VehicleType car : VehicleType.values()) {
			for (boolean man : new boolean[] {true, false}) {
				String name = car + (man ? " man" : " woman");
				Vehicle v = build(car, man);
				// Joints in any group after the first must all be revolute. Those in the first
				// group may be of any type.
				for (int[] group : v.jointGroups) {
					for (int n : group) {
						Joint joint = v.physics.getJoint("joint" + n);
						assertNotNull(name + " joint" + n, joint);
						assertTrue(name + " joint" + n, group == v.jointGroups[0] || joint instanceof RevoluteJoint);
					}
				}
				// bodyIndexMap is indexed by the car's ordinal, and every index in its row must
				// fall below the model's bodyCount.
				for (int index : v.bodyIndexMap[car.ordinal()]) {
					assertTrue(name + " body" + index, index < v.bodyCount);
				}
				boolean head = false;
				for (Body body : v.bodies) {
					// A body counts as the head when its first fixture's user data equals the
					// Integer 0x400001. At least one body must have it.
					head |= Integer.valueOf(0x400001).equals(body.getFixtureList().get(0).getUserData());
				}
				assertTrue(name + " head", head);
			}
		}
	}

	@Test
	public void aCrashThenARestartRebuildsTheCar() {
		start();
		Vehicle v = build(VehicleType.MOTOR, true);
		// getJoints("") counts only joints the world still holds. The count drops after the crash
		// and must come back to this value.
		int joints = v.physics.getJoints("").length;
		phone.onGL(() -> {
			HillGame.getInstance().getGameScreen().getWorldStage().loadMap(GameState.stage);
			// One act() step follows the crash request. The loop below expects that step to have
			// removed every joint of the first group from the world.
			v.requestCrash();
			v.act(1 / 60f);
			return null;
		});
		for (int n : v.jointGroups[0]) {
			assertNull(v.physics.getJoint("joint" + n));
		}
		phone.onGL(() -> {
			HillGame.getInstance().getGameScreen().startGame();
			return null;
		});
		assertEquals(joints, v.physics.getJoints("").length);
	}

	@Test
	public void aStickEffectSpraysAlongTheGroundNormalEachTimeItIsUsed() {
		start();
		Vehicle v = build(VehicleType.JEEP, true);
		// A normal of (-1, 1) lies at 135 degrees, 45 past straight up. The second pass reuses the
		// effect freed in the first and must still read 105 to 165, not a range turned twice.
		for (int i = 0; i < 2; i++) {
			float[] spray = phone.onGL(() -> {
				// Reset on each pass, so both passes spawn under the same condition.
				v.rearWheelEffects.lastSpawn = 0;
				// the car at rest on a ground normal of 135 degrees
				v.rearWheelEffects.trySpawn(new Vector2(0, 0), new Vector2(-1, 1), 0.05f);
				// The effect trySpawn just added is the one popped here.
				PooledEffect effect = (PooledEffect) v.rearWheelEffects.effects.pop();
				ParticleEmitter e = effect.getEmitters().get(0);
				float[] values = {e.getAngle().getHighMin(), e.getAngle().getHighMax(), e.getEmission().getHighMax()};
				effect.free(); // as draw() does once it completes: the next spawn reuses it
				return values;
			});
			// the forest file's 60 to 120 degrees turned by 45, and its rate of 40 kept
			assertArrayEquals(new float[] {105, 165, 40}, spray, 0.01f);
		}
	}

	@Test
	public void aBrokenModelRaisesPhysicsExceptionAndTheGameCarriesOn() {
		start();
		phone.onGL(() -> {
			// The model text is a shared StringBuilder, so the change lasts for the build below. A
			// wheel joint from body0 to body99 is put first in the joint list. getBody gives null
			// for a name the model does not hold, so that joint fails while load goes on to the
			// others.
			StringBuilder jeep = HillGame.getInstance().getCars().contents[0];
			return jeep.insert(jeep.indexOf("j:[") + 3, "{n:joint99,t:w,a:body0,b:body99,p:[0,0],x:[0,1]},");
		});
		// build returns normally, so the PhysicsException can only be seen in the trace printed to
		// System.err. The stream is restored in finally even if build throws.
		PrintStream err = System.err;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		System.setErr(new PrintStream(trace, true));
		Vehicle v;
		try {
			v = build(VehicleType.JEEP, true);
		} finally {
			System.setErr(err);
		}
		assertTrue(trace.toString().contains("org.alralor.PhysicsException"));
		assertNull(v.physics.getJoint("joint99"));
		// the rest of the jeep's twelve joints are built, and the game's frames run on with it
		assertEquals(12, v.physics.getJoints("").length);
		// Sixty steps of 1/60 s make one second of world steps and act() calls that must run on
		// the partly built car without throwing.
		phone.onGL(() -> {
			for (int i = 0; i < 60; i++) {
				GameScreen.world.step(1 / 60f, 10, 6);
				v.act(1 / 60f);
			}
			return null;
		});
	}
}
