package com.climbgame.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command's entry (README): starts the game on the phone stand-in and follows the
 * touch script given as -Dscript="..."; without one it runs until the main menu has been up a
 * few seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PhoneStart {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		Phone phone = new Phone().start();
		String script = System.getProperty("script", "");
		if (script.isEmpty()) {
			phone.waitForScreen("MenuScreen", 60);
			phone.waitSeconds(3);
		} else {
			phone.run(script);
		}
		System.out.println("END: " + phone.screen());
	}
}
