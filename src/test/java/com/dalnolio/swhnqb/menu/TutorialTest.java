package com.dalnolio.swhnqb.menu;

import static org.junit.Assert.assertTrue;

import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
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
		return phone.onGL(() -> HillGame.getInstance().getLoadingScreen().getVehicle().getChassisPosition().x);
	}

	@Test
	public void theFirstRunIsTheTutorialWhosePedalsDriveTheCar() {
		phone.start();
		phone.run("screen MenuScreen; wait 2; tap 670 425; wait 3; tap 400 240; wait 3; tap 400 270; wait 2; tap 400 270; screen GameScreen; wait 2");
		float x0 = x();
		phone.hold(710, 420, 3);
		assertTrue("gas drives the tutorial car", x() > x0 + 1);
	}
}
