package com.galreria.mission.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.climbgame.phone.Phone;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The three current missions: counted in a run, passed, shown on the pause menu, replaced and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MissionTest {
	private final Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	private <T> T gl(Callable<T> call) {
		return phone.onGL(call);
	}

	/** Starts after a finished tutorial with missions 0 to 4 passed, and drives off from the garage's Play. */
	private void play() {
		phone.startAfterTutorial();
		gl(() -> {
			SaveData.preferences.clear(); // kept, as the counts, from the class's other test
			SaveData.preferences.flush();
			GameState.stage = StageType.FOREST;
			AchievementManager.loadProgress();
			for (int id = 0; id < 5; id++) {
				SaveData.markMissionPassed(id);
			}
			return null;
		});
		phone.waitForScreen("MenuScreen", 120);
		phone.tap(670, 425); // Play: the world map
		phone.waitSeconds(3);
		phone.tap(400, 240); // the forest: the garage
		phone.waitSeconds(3);
		phone.tap(400, 270); // the car: Play
		phone.waitForScreen("GameScreen", 180);
		phone.waitSeconds(1);
	}

	private static MissionRow row(Group group, int id) {
		for (Actor a : group.getChildren()) {
			MissionRow row = a instanceof MissionRow ? (MissionRow) a : a instanceof Group ? row((Group) a, id) : null;
			if (row != null && row.missionIndex == id && row.getStage() != null) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void aFlipPassesTheFlipMissionWhichThePauseMenuShowsAndTheNextIsPickedAndSaved() {
		play();
		assertArrayEquals(new int[] {5, 6, 7}, SaveData.getCurrentMissions()); // 5: one front flip in a game
		phone.moveCar(0, 20);
		for (int i = 0; i < 40 && AchievementManager.getFrontflipsInGame() == 0; i++) {
			phone.hold(95, 405, 0.15); // in the air the brake turns the car forwards
		}
		phone.setCarUpright(); // so the run does not end on the car's roof before the pause
		phone.waitSeconds(3);
		phone.tap(772, 38); // pause
		phone.waitSeconds(2);
		Group hud = gl(() -> HillGame.getInstance().getGameScreen().getGameStage().getRoot());
		MissionRow passed = gl(() -> row(hud, 5));
		assertTrue(passed.litStar.isVisible() && !row(hud, 6).litStar.isVisible());
		assertTrue(AchievementManager.containsId(SaveData.getPassedMissions(), 5));
		assertEquals(1, SaveData.getFrontflip());
		phone.tap(535, 428); // Restart: a new run picks the next three
		phone.waitSeconds(2);
		assertArrayEquals(new int[] {6, 7, 8}, SaveData.getCurrentMissions());
		phone.relaunch();
		phone.waitForScreen("MenuScreen", 120);
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, SaveData.getPassedMissions());
		assertArrayEquals(new int[] {6, 7, 8}, SaveData.getCurrentMissions());
		assertEquals(1, SaveData.getFrontflip());
	}

	@Test
	public void gameRowsPassOnThisRunAloneAndTotalRowsOnTheSavedTotals() {
		play();
		gl(() -> {
			SaveData.setFrontflip(39);
			SaveData.setTanks(7);
			AchievementManager.loadProgress();
			// 5: one front flip in a game; 11: three in a game; 39: forty in all
			SaveData.setCurrentMissions(new int[] {5, 11, 39});
			for (int kind = 1; kind <= 7; kind++) {
				AchievementManager.recordProgress(kind, 15);
			}
			AchievementManager.unlockCurrentAchievements();
			AchievementManager.saveProgress();
			return null;
		});
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 39}, SaveData.getPassedMissions());
		assertEquals(40, SaveData.getFrontflip());
		int[] saved = {SaveData.getTanks(), SaveData.getKilledZombie(), SaveData.getPerfectLand(), SaveData.getAirtime(), SaveData.getBackflip()};
		assertArrayEquals(new int[] {8, 1, 1, 1, 1}, saved);
		assertArrayEquals(new int[] {6, 7, 8}, AchievementManager.pickNextAchievements());
	}
}
