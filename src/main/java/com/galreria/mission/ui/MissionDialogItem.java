/*
 * Draws one achievement entry for MissionDialog: a dim or lit star and a label whose text may gain
 * the player's progress count. All of the work happens in the constructor. It sets the text,
 * inserts progress when the achievement calls for it, positions the parts by whether the label
 * wraps, and gives the item a fixed width of 350 for the list table to lay out.
 */
package com.galreria.mission.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.ui.text.TextLabel;

import java.util.regex.Pattern;

final class MissionDialogItem extends Group {
  final MissionDialog dialog;
  int missionIndex = 0;
  Image litStar;
  Image dimStar;
  TextLabel label;
  boolean passed = false;
  public MissionDialogItem(MissionDialog dialog, int missionIndex, String text, boolean passed) {
    this.dialog = dialog;
    this.missionIndex = missionIndex;
    dimStar = new Image(dialog.atlas.findRegion("star2"));
    litStar = new Image(dialog.atlas.findRegion("star"));
    label = new TextLabel();
    label.setMaxWidth(260.0f);
    label.setText(text);

    // Single-game achievements keep their text unchanged; otherwise row[1] picks the counter,
    // and unknown values log a stack trace and show 0.
    if ( AchievementManager.createAchievement(missionIndex).row[0] != AchievementManager.singleGameScope) {
      int progress = 0;
      switch (AchievementManager.createAchievement(missionIndex).row[1]) {
        case 1:
          progress = SaveData.getTanks();
          break;
        case 2:
          progress = SaveData.getRun();
          break;
        case 3:
          progress = SaveData.getKilledZombie();
          break;
        case 4:
          progress = SaveData.getPerfectLand();
          break;
        case 5:
          progress = SaveData.getAirtime();
          break;
        case 6:
          progress = SaveData.getFrontflip();
          break;
        case 7:
          progress = SaveData.getBackflip();
          break;  
        default:
          try {
            throw new Exception("你妹啊，搞毛啊");
          } catch (Exception e) {
            e.printStackTrace();
          }
      }
      // insert the current progress in front of the target number
      String s = label.getText();
      // Keeps only the digits of the text to find the target. For example, "Run 500 m" gives "500"
      // at index 4, and with progress 120 the label becomes "Run 120/500 m".
      String target = Pattern.compile("[^0-9]").matcher(s).replaceAll("").trim();
      int index = s.indexOf(target);
      StringBuilder sb = new StringBuilder();
      sb.append(s.subSequence(0, index));
      sb.append(progress + "/");
      sb.append(s.subSequence(index, s.length()));
      label.setText(sb.toString());
    }
    // A wrapped label takes two lines, so it sits higher and the star is raised to stay beside it.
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
    // Both stars are always added and only their visibility differs, so passed alone decides which
    // one shows.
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
    if (label.isWrapped() ) {
      // The height is the star's height plus 27 for a wrapped label or plus 15 for a single line,
      // leaving room for the text above the star.
      setSize(350.0f, 27 + litStar.getHeight());
    } else {
      setSize(350.0f, 15 + litStar.getHeight());
    }
  }
}
