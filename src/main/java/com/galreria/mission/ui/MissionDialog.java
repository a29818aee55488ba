/*
 * Builds the menu's achievement dialog once in the constructor and fills it on each refreshList
 * call. The constructor lays down a stretched backdrop, a back button and a table that scrolls
 * only vertically. refreshList clears that table and rebuilds it from AchievementManager, creating
 * one MissionDialogItem for each id. Items read the menu atlas through the atlas field, and both
 * listeners reach the owning MenuScreen through owner to close the dialog.
 */
package com.galreria.mission.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.menu.MenuScreen;
import com.game.ui.text.LayeredRegionDrawable;

/**
 * Full-screen menu dialog: a back button, then still-locked achievements, a divider image, and
 * the passed ones in a vertical scroll list.
 */
public final class MissionDialog extends Group {
  MenuScreen owner;
  TextureAtlas atlas;
  Image background;
  Button backButton;
  Image titleImage;
  ScrollPane scrollPane;
  Table listTable;
  public MissionDialog(MenuScreen owner) {
    Gdx.app.log(getClass().getName(), "MissionDialogInMenu");
    this.owner = owner;
    atlas = owner.getGame().getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);
    // All four split sizes are zero, so the nine-patch is a single stretchable middle. Setting
    // that middle to 800 by 480 stretches the region over the whole area behind the dialog.
    NinePatch np = new NinePatch(HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas",TextureAtlas.class).findRegion("menu-lock"), 0, 0, 0, 0);
    np.setMiddleHeight(480);
    np.setMiddleWidth(800);
    Gdx.app.log(getClass().getName(), "MissionDialogInMenu1");
    background = new Image(new NinePatchDrawable(np));
    background.setPosition(0, 0);
    addActor(background);
    
    TextureRegion upButton = atlas.findRegion("key_3_off");
    TextureRegion upIcon = atlas.findRegion("back");
    
    TextureRegion downButton = atlas.findRegion("key_3_on");
    TextureRegion downIcon = atlas.findRegion("back");
    
    TextureRegion checkedButton = atlas.findRegion("key_3_off");
    TextureRegion checkedIcon = atlas.findRegion("back");
    
    // Shifts the pressed frame so it stays centred on the released frame's footprint. Integer
    // division truncates, so widths 100 and 111 give -11 / 2 = -5.
    Vector2 downOffset = new Vector2((upButton.getRegionWidth() - downButton.getRegionWidth()) / 2, (upButton.getRegionHeight() - downButton.getRegionHeight()) / 2);
    
    LayeredRegionDrawable upDrawable = new LayeredRegionDrawable(upButton, upIcon);
    // The second offset centres the icon inside its frame. For example, a 100-wide frame and a
    // 40-wide icon put the icon 30 units in.
    upDrawable.setOffsets(new Vector2(0.0f, 0.0f), new Vector2((upButton.getRegionWidth() - upIcon.getRegionWidth()) / 2, (upButton.getRegionHeight() - upIcon.getRegionHeight()) / 2));
    
    LayeredRegionDrawable downDrawable = new LayeredRegionDrawable(downButton, downIcon);
    downDrawable.setOffsets(downOffset, new Vector2((downButton.getRegionWidth() - downIcon.getRegionWidth()) / 2, (downButton.getRegionHeight() - downIcon.getRegionHeight()) / 2));
    downDrawable.enlarge();
    
    LayeredRegionDrawable checkedDrawable = new LayeredRegionDrawable(checkedButton, checkedIcon);
    checkedDrawable.setOffsets(new Vector2(0.0f, 0.0f), new Vector2((checkedButton.getRegionWidth() - checkedIcon.getRegionWidth()) / 2, (checkedButton.getRegionHeight() - checkedIcon.getRegionHeight()) / 2));
    
    
    Button button = new Button(upDrawable, downDrawable, checkedDrawable);
    button.setSize(upDrawable.getWidth(), upDrawable.getHeight());
    
    backButton = button;
    addActor(backButton);
    // Places the button 15 units from the left and 20 units below the top of a 480-high area.
    backButton.setPosition(15.0f, 480.0f - backButton.getHeight() - 20.0f);
    backButton.addListener(new DialogButtonListener(this));
    // This listener sits on the whole group, so any tap that reaches the dialog closes it, not
    // only a tap on the button.
    addListener(new DialogTapListener(this));
    Gdx.app.log(getClass().getName(), "MissionDialogInMenu2");
    titleImage = new Image(atlas.findRegion("fenjie"));
    listTable = new Table();
    // left-aligned
    listTable.align(Align.left);
    listTable.setLayoutEnabled(true);
    listTable.padTop(5.0f);
    listTable.padBottom(5.0f);
    TextureRegionDrawable trd = new TextureRegionDrawable(atlas.findRegion("chengjiu"));
    // These widths act as the scroll pane's padding on every side, keeping the items 30 units
    // inside the panel art.
    trd.setLeftWidth(30.0f);
    trd.setRightWidth(30.0f);
    trd.setBottomHeight(30.0f);
    trd.setTopHeight(30.0f);
    Gdx.app.log(getClass().getName(), "MissionDialogInMenu3");
    ScrollPaneStyle style = new ScrollPaneStyle(trd, 
        new TextureRegionDrawable(atlas.findRegion("nothing")),
        new TextureRegionDrawable(atlas.findRegion("nothing")),
        new TextureRegionDrawable(atlas.findRegion("nothing")),
        new TextureRegionDrawable(atlas.findRegion("nothing")));
    scrollPane = new ScrollPane(listTable, style);
    // Horizontal scrolling is off and vertical scrolling is on, so a long list only moves up and
    // down.
    scrollPane.setScrollingDisabled(true, false);
    scrollPane.setWidth(trd.getRegion().getRegionWidth());
    scrollPane.setHeight(trd.getRegion().getRegionHeight());
    // Centres the pane in an 800 by 480 area. The division is on integers, so an odd difference
    // loses half a unit.
    scrollPane.setPosition((800-trd.getRegion().getRegionWidth())/2, (480-trd.getRegion().getRegionHeight())/2);
    addActor(scrollPane);
    // The group takes the panel region's size, not the full 800 by 480 of the backdrop.
    setSize(trd.getRegion().getRegionWidth(), trd.getRegion().getRegionHeight());
    Gdx.app.log(getClass().getName(), "MissionDialogInMenu4");
  }
  /**
   * Rebuilds the list. Locked items come first with dim stars, then the title divider, then the
   * passed items with lit stars. The unlock step runs before either list is read.
   */
  public final void refreshList() {
    listTable.clear();
    listTable.clearActions();
    AchievementManager.unlockCumulativeAchievements();
    int[] lockedIds = AchievementManager.pickNextAchievements();
    for (int i = 0; i < lockedIds.length; i++) {
      MissionInfo info = AchievementManager.createAchievement(lockedIds[i]);
      MissionDialogItem item = new MissionDialogItem(this, info.missionId, info.name, false);
      listTable.row();
      // Locked items are centred in their cells. The passed items below keep the table's default
      // cell alignment.
      listTable.add(item).align(Align.center);
    }
    listTable.row();
    // With the origin at the left middle, the 1.2 horizontal scale stretches the divider to the
    // right only. Scale is not part of the cell's size, so the cell keeps the unscaled width.
    titleImage.setOrigin(0, titleImage.getHeight() / 2);
    titleImage.setScaleX(1.2f);
    listTable.add(titleImage).left();
    int[] passedIds = AchievementManager.getPassedAchievements();
    for (int i = 0; i < passedIds.length; i++) {
      MissionInfo info = AchievementManager.createAchievement(passedIds[i]);
      MissionDialogItem item = new MissionDialogItem(this, info.missionId, info.name, true);
      listTable.row();
      listTable.add(item);
    }
    // Lays the table out now, so its rows already have positions and sizes before the next draw.
    listTable.layout();
  }
}
