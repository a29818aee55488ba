package com.dalnolio.swhnqb.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.menu.GameScreen;
import com.galreria.mission.ui.AchievementManager;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.VehicleType;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Tricks in a run: air time, a perfect landing and flips show their banners and pay their coins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TrickTest {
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

	/** The banners shown so far (each stays on the trick labels once shown); read on the GL thread. */
	private static String banners() {
		StringBuilder names = new StringBuilder();
		for (Actor a : level().getGameStage().getTrickLabels().getChildren()) {
			names.append(((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name).append(';');
		}
		return names.toString();
	}

	/** The coins paid since the n-th payment. */
	private static List<String> paid(int n) {
		List<String> all = ShadowLog.getLogsForTag("PreferenceSettings").stream().map(log -> log.msg)
				.filter(msg -> msg.startsWith("updateCoins: ")).map(msg -> msg.substring(13)).collect(Collectors.toList());
		return all.subList(n, all.size());
	}

	@Test
	public void airTimeAPerfectLandingAndABackFlipShowTheirBannersAndPayTheirCoins() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		phone.play(StageType.FOREST, VehicleType.JEEP);
		phone.hold(715, 405, 2);
		int n = paid(0).size();
		// small jumps: straight up at 4 m/s, about two seconds in the air, until one lands on both wheels at once
		// (each from a little further on: on some slopes the wheels land too far apart)
		for (int i = 0; i < 12 && !gl(TrickTest::banners).contains("perfect landing"); i++) {
			phone.hold(715, 405, 0.4);
			phone.waitSeconds(1);
			gl(() -> {
				for (Body body : level().getVehicle().bodies) {
					body.setTransform(body.getPosition().x, body.getPosition().y + 0.3f, body.getAngle());
					body.setLinearVelocity(0, 4);
					body.setAngularVelocity(0);
				}
				return null;
			});
			phone.waitSeconds(3);
		}
		assertTrue(gl(TrickTest::banners).matches(".*air time;.*perfect landing;"));
		assertTrue(Collections.frequency(paid(n), "10") >= 2); // zombies run over pay other sums
		phone.moveCar(0, 20); // in the air the gas pedal turns the car backwards
		for (int i = 0; i < 40 && AchievementManager.getBackflipsInGame() == 0; i++) {
			phone.hold(715, 405, 0.15);
		}
		assertTrue(gl(TrickTest::banners).contains("backflips"));
		assertTrue(paid(n).contains("40"));
	}

	@Test
	public void tricksPayTenTenTwentyFortyDoubledWithGoldAndNothingBeforeTheTutorialIsDone() {
		phone.start();
		phone.waitForScreen("MenuScreen", 120);
		phone.play(StageType.FOREST, VehicleType.JEEP);
		String paid = gl(() -> {
			long coins = GamePrefs.getCoins();
			StringBuilder s = new StringBuilder();
			for (int kind = 4; kind <= 7; kind++) {
				s.append(AchievementManager.recordEvent(kind)).append(' ');
			}
			BoostBar.activate(BoostType.Gold);
			for (int kind = 4; kind <= 7; kind++) {
				s.append(AchievementManager.recordEvent(kind)).append(' ');
			}
			GameState.teachDone = false;
			s.append(AchievementManager.recordEvent(6)).append(' ').append(AchievementManager.getFrontflipsInGame());
			GameState.teachDone = true;
			return s.append(' ').append(GamePrefs.getCoins() - coins).toString();
		});
		assertEquals("10 10 20 40 20 20 40 80 0 2 240", paid);
	}
}
