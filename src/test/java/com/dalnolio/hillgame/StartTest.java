/*
 * Starts the app and checks that it reaches MenuScreen within 60 seconds with frdata/menu.atlas
 * loaded.
 */
package com.dalnolio.hillgame;

import static org.junit.Assert.assertTrue;

import com.climbgame.phone.Phone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	@Test
	public void appOpensTheMainMenuWithItsAssetsLoaded() {
		phone.start();
		phone.waitForScreen("MenuScreen", 60);
		// The asset manager is read through phone.onGL, as every other game-state read in these
		// tests is.
		assertTrue(phone.onGL(() -> HillGame.getInstance().getAssetManager().isLoaded("frdata/menu.atlas")));
	}
}
