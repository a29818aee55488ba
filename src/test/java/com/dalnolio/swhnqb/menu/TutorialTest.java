package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.actors.EnemySpawner;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TutorialTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private float x() {
		return phone.onGL(() -> HillGame.getInstance().getGameScreen().getVehicle().getChassisPosition().x);
	}

	private String hint() {
		return phone.onGL(() -> {
			MessageDialog hint = HillGame.getInstance().getGameScreen().tutorialStage.tutorialHint;
			return hint.getParent() == null ? "" : hint.messageLabel.getText();
		});
	}

	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The live zombies of the run. */
	private int zombies() {
		return phone.onGL(() -> {
			for (Actor a : HillGame.getInstance().getGameScreen().getWorldStage().getActors()) {
				if (a instanceof EnemySpawner) {
					return ((List<?>) field(a, "zombies")).size();
				}
			}
			return 0;
		});
	}

	/**
	 * Holds the pedal that the hint asks for, for half a second. While the car rears up, nose high, it stays off the gas, as
	 * a player does, since held gas can tip it over backwards onto its roof.
	 */
	private void drive() {
		if (hint().startsWith("TAP TO BRAKE")) {
			phone.hold(95, 405, 0.5);
		} else if (phone.onGL(() -> ((Body) field(HillGame.getInstance().getGameScreen().getVehicle(), "chassis")).getAngle() > 0.5f)) {
			phone.waitSeconds(0.5);
		} else {
			phone.hold(715, 405, 0.5);
		}
	}

	private static final String PLAY = "wait 2; tap 670 425; wait 3; tap 400 240; wait 3; tap 400 270; wait 2; tap 400 270; screen GameScreen; wait 2";

	@Test
	public void theTutorialsHintsComeInOrderAndItsLastMessageLeadsToTheMenuForGood() {
		phone.start();
		phone.run("screen MenuScreen; " + PLAY);
		assertEquals(StageType.TEACH, GameState.stage);
		List<String> hints = new ArrayList<>();
		hints.add(hint());
		float x0 = x();
		String hint = hints.get(0);
		for (int i = 0; i < 400 && !hint.startsWith("PRETTY COOL"); i++) {
			drive();
			hint = hint();
			if (!hint.isEmpty() && !hint.equals(hints.get(hints.size() - 1))) {
				hints.add(hint);
			}
			if (i == 2) {
				assertTrue("the tutorial's gas pedal drives the car", x() > x0 + 1);
			}
		}
		assertEquals(List.of("TAP TO START ENGINE.", "TAP TO BRAKE.", "CRUSH ALL ZOMBIES.", "BE CAREFUL NOT TO RUN\nOUT OF FUEL.",
				"PRETTY COOL! ARE YOU READY TO DRIVE FOR YOUR LIFE? LETS START THE ADVENTURE!"), hints);
		phone.waitSeconds(1);
		phone.tap(400, 240);
		phone.waitForScreen("MenuScreen", 120);
		assertTrue(GamePrefs.isTeachFinished());
		phone.relaunch();
		phone.run("screen MenuScreen; " + PLAY);
		assertEquals(StageType.FOREST, GameState.stage);
	}

	@Test
	public void aRestartAfterBothIntroGroupsBringsTheIntroZombiesAgain() {
		phone.start();
		phone.onGL(() -> GameState.teachDone = false); // a first start, though another test in this process may have finished the tutorial
		phone.run("screen MenuScreen; " + PLAY);
		// past the second intro group, which comes at 3600
		for (int i = 0; i < 100 && phone.onGL(() -> GameState.tilt) < 3800; i++) {
			drive();
		}
		phone.onGL(() -> {
			HillGame.getInstance().getGameScreen().startGame(); // as Restart does
			return null;
		});
		// the first group comes again at 2000
		for (int i = 0; i < 100 && zombies() == 0 && phone.onGL(() -> GameState.tilt) < 3000; i++) {
			drive();
		}
		assertTrue(zombies() > 0);
	}
}
