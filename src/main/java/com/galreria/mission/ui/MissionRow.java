/*
 * Draws one achievement entry for ChallengeListPanel: a dim or lit star and a label that, for
 * cumulative achievements, shows progress against the target. The constructor sets the text and
 * lets updateLabel rewrite it. It then positions the parts by whether the label wraps and sizes
 * the row to 350 wide.
 */
package com.galreria.mission.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.ui.text.TextLabel;

import java.util.regex.Pattern;

final class MissionRow extends Group {
	final ChallengeListPanel panel;
  int missionIndex = 0;
	Image litStar;
	Image dimStar;
	TextLabel label;
  boolean passed = false;
  /**
   * Reused by updateLabel, which empties it before each build.
   */
  StringBuilder sb = new StringBuilder();
	public MissionRow(ChallengeListPanel panel, int missionIndex, String text, boolean passed) {
		this.panel = panel;
    this.missionIndex = missionIndex;
		dimStar = new Image(panel.atlas.findRegion("star2"));
		litStar = new Image(panel.atlas.findRegion("star"));
		label = new TextLabel();
		label.setMaxWidth(260.0f);
		label.setText(text);
		// Runs before the wrap check because the inserted progress makes the text longer, which
		// can make the label wrap.
		updateLabel();
		// A wrapped label sits at y 30 with the star raised to 10. A single line sits at y 5 with
		// the star at 0.
		if (label.isWrapped()) {
			label.setPosition(60.0f, 30.0f);
			dimStar.setPosition(10.0f, 10.0f);
			litStar.setPosition(10.0f, 10.0f);
		} else {
			label.setPosition(60.0f, 5.0f);
			dimStar.setPosition(10.0f, 0.0f);
			litStar.setPosition(10.0f, 0.0f);
		}
		label.adjustY();
		addActor(dimStar);
		addActor(litStar);
		addActor(label);
    this.passed = passed;
    if (passed) {
      dimStar.setVisible(false);
      litStar.setVisible(true);
    } else {
      dimStar.setVisible(true);
      litStar.setVisible(false);
    }
		if (label.isWrapped())
      setSize(350.0f, 27+litStar.getHeight() );
		else
      setSize(350.0f, 15+litStar.getHeight() );
	}
  /**
   * For cumulative achievements, row[1] picks the counter shown as progress; any other value
   * logs a stack trace and shows 0.
   */
  private void updateLabel() {
    // Achievements in single-game scope return here with their text unchanged.
    if (AchievementManager.createAchievement(missionIndex).row[0] == AchievementManager.singleGameScope) return;
    int progress = 0;
    switch (AchievementManager.createAchievement(missionIndex).row[1]) {
      case 1:
        progress = SaveData.getTanks();
        break;
      case 2:
        progress = SaveData.getRun();
        break;
      case 3:
        progress = SaveData.getKilledZombie() ;
        break;
      case 4:
        progress = SaveData.getPerfectLand() ;
        break;
      case 5:
        progress = SaveData.getAirtime() ;
        break;
      case 6:
        progress = SaveData.getFrontflip() ;
        break;
      case 7:
        progress = SaveData.getBackflip() ;
        break;
      default:
        try {
          throw new Exception("wrong");
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    // insert the current progress in front of the target number
    String s = label.getText();
    // Every digit in the text is joined into the target. For example, "Land 20 times" gives "20"
    // at index 5, and with progress 7 the label reads "Land 7/20 times".
    String target = Pattern.compile("[^0-9]").matcher(s).replaceAll("").trim();
    int index = s.indexOf(target);
    sb.setLength(0);
    sb.append(s.subSequence(0, index));
    sb.append(progress + "/");
    sb.append(s.subSequence(index, s.length()));
    Gdx.app.log(getClass().getName(), "bf str: " + progress + "  " + sb.toString());
    label.setText(sb.toString());
  }
}
