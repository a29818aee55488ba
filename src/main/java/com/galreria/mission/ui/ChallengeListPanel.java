/*
 * Shows the first three ids at most from AchievementManager.getCurrentAchievements as MissionRow
 * entries in a scroll pane skinned from the gameplay atlas. The constructor builds the table, the
 * scroll pane and the sizes once. After that, refresh must be called to fill the table, and each
 * call clears the table and rebuilds it. A row gets a lit star when its id is found in the
 * passed-achievement list.
 */
package com.galreria.mission.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dalnolio.swhnqb.menu.GameScreen;

/**
 * Scrollable panel listing up to three current achievements, each shown lit when the passed list
 * also holds its id.
 */
public final class ChallengeListPanel extends Group {
	GameScreen screen;
	ScrollPane scrollPane;
	TextureAtlas atlas;
  MissionRow firstRow;
  MissionRow secondRow;
  MissionRow thirdRow;
  Table table;
	public ChallengeListPanel(GameScreen screen) {
		this.screen = screen;
		// The atlas must already be loaded in the game's asset manager. MissionRow reads its star
		// regions through this field.
		atlas = screen.getGame().getAssetManager().get("frdata/gameplay.atlas");
    table = new Table();
    // left-aligned
    table.align(Align.left);
    table.setLayoutEnabled(true);
		TextureRegionDrawable background = new TextureRegionDrawable(atlas.findRegion("chengjiu"));
		// The top and bottom heights act as the scroll pane's vertical insets, keeping the rows 10
		// units clear of the background's edges.
		background.setBottomHeight(10.0f);
		background.setTopHeight(10.0f);
    ScrollPaneStyle style = new ScrollPaneStyle(background, 
        new TextureRegionDrawable(atlas.findRegion("nothing")),
        new TextureRegionDrawable(atlas.findRegion("nothing")),
        new TextureRegionDrawable(atlas.findRegion("nothing")),
        new TextureRegionDrawable(atlas.findRegion("nothing")));
		scrollPane = new ScrollPane(table, style);
		scrollPane.setScrollingDisabled(false, false);
		// The pane and the group both take the background region's pixel size, so the panel is
		// exactly as large as its art.
		scrollPane.setWidth(background.getRegion().getRegionWidth());
		scrollPane.setHeight(background.getRegion().getRegionHeight());
		scrollPane.setPosition(0, 20);
		addActor(scrollPane);
		setSize(background.getRegion().getRegionWidth(), background.getRegion().getRegionHeight());
	}
  public final void refresh() {
    table.clear();
    table.clearActions();
    int[] current = AchievementManager.getCurrentAchievements();
    int[] passed = AchievementManager.getPassedAchievements();
    // padding
    table.padLeft(30.0f);
    table.padTop(10.0f);
    table.padBottom(10.0f);
    // rows
    if (current.length > 0) {
      MissionInfo info1 = AchievementManager.createAchievement(current[0]);
      boolean unlocked = AchievementManager.containsId(passed, info1.missionId);
      firstRow = new MissionRow(this, info1.missionId, info1.name, unlocked);
      table.row();
      table.add(firstRow);
      if (current.length >= 2) {
        MissionInfo info2 = AchievementManager.createAchievement(current[1]);
        unlocked = AchievementManager.containsId(passed, info2.missionId);
        secondRow = new MissionRow(this, info2.missionId, info2.name, unlocked);
        table.row();
        table.add(secondRow);
        if (current.length >= 3) {
          MissionInfo info3 = AchievementManager.createAchievement(current[2]);
          unlocked = AchievementManager.containsId(passed, info3.missionId);
          thirdRow = new MissionRow(this, info3.missionId, info3.name, unlocked);
          table.row();
          table.add(thirdRow);
        }
      }
    }
  }
}
