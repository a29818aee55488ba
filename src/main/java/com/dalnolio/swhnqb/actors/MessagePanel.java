/*
 * Slide-in notice panel. Each call rebuilds its children (a background and two labels), places the
 * panel at x 850, slides it to 375 over 0.7 s, holds it for 5 s, then slides it back. clearActions
 * stops any earlier slide, so a new message restarts the motion.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galreria.mission.ui.AchievementManager;
import com.game.ui.text.TextLabel;

public final class MessagePanel extends Group {
  /**
   * Static, so every panel uses the same y for all three moves.
   */
  static int topY = 240;
  private TextLabel headlineLabel;
  private Image background;
  private TextLabel detailLabel;
  private int bestLevel;

  public MessagePanel(TextureAtlas textureAtlas) {
    background = new Image(textureAtlas.findRegion("dialogbox"));
    detailLabel = new TextLabel();
    headlineLabel = new TextLabel();
    bestLevel = 0;
  }

  public final void showLevelReached() {
    int levelReached;
    // Example: if the current tier is 3 and bestLevel is 2, this shows "Level 3 reached!" and
    // "Level 4: " followed by tierToMeters(4) and "m". An equal or lower tier shows nothing.
    // Because bestLevel starts at 0, tier 0 is never announced.
    if ((levelReached = AchievementManager.metersToTier(AchievementManager.getMetersInGame())) > bestLevel) {
      bestLevel = levelReached;
      clear();
      headlineLabel.setText("Level " + levelReached + " reached!");
      detailLabel.setText("Level " + (levelReached + 1) + ": " + AchievementManager.tierToMeters(levelReached + 1) + "m");
      headlineLabel.setPosition(30.0F, 65.0F);
      detailLabel.setPosition(30.0F, 25.0F);
      addActor(background);
      addActor(headlineLabel);
      addActor(detailLabel);
      clearActions();
      setPosition(850.0F, topY);
      // moveBy(0, 0, 5) moves nowhere and serves as the 5 second hold.
      addAction(Actions.sequence(Actions.moveTo(375F, topY, 0.7F, Interpolation.pow4), Actions.moveBy(0.0F, 0.0F, 5.0F), Actions.moveTo(850F, topY, 0.7F, Interpolation.pow4)));
    }
  }

  public final void showBoost(BoostType boost) {
    // Children are cleared before the consume check, so a false result leaves the panel empty with
    // no new slide.
    clear();
    switch (boost) {
      case Boom:
        detailLabel.setText("Blow up the zombies!");
        if (!AchievementManager.consumeBoomSkill()) return;
        break;
      case Oil:
        detailLabel.setText("Drive without using gas!");
        if (!AchievementManager.consumeOilSkill()) return;
        break;
      case Power:
        detailLabel.setText("Make you more powerful!");
        if (!AchievementManager.consumePowerSkill()) return;
        break;
      case Gold:
        detailLabel.setText("Gain double coins!");
        if (!AchievementManager.consumeGoldSkill()) return;
        break;
      case Speed:
        detailLabel.setText("Speed up your car!");
        if (!AchievementManager.consumeSpeedSkill()) return;
        break;
    }
    // Reached only when the matching consume call returned true.
    headlineLabel.setText("You gained a boost!");
    headlineLabel.setPosition(20.0F, 65.0F);
    detailLabel.setPosition(20.0F, 25.0F);
    addActor(background);
    addActor(headlineLabel);
    addActor(detailLabel);
    clearActions();
    setPosition(850.0F, topY);
    addAction(Actions.sequence(Actions.moveTo(375F, topY, 0.7F, Interpolation.pow4), Actions.moveBy(0.0F, 0.0F, 5.0F), Actions.moveTo(850F, topY, 0.7F, Interpolation.pow4)));
  }
}
