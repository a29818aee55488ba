package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.galreria.mission.ui.AchievementManager;
import com.galreria.mission.ui.ChallengeListPanel;
import com.game.ui.text.LayeredRegionDrawable;
import com.game.ui.text.TextLabel;

/**
 * Pause overlay on the game stage: backdrop, three action buttons, sound and music toggles, and a
 * results panel.
 */
public final class PauseMenu
  extends Group
{
  GameStage game;
  Image background;
  Button resumeButton;
  Button menuButton;
  Button restartButton;
  Button soundButton;
  Button musicButton;
  TextLabel bestLabel;
  TextLabel scoreLabel;
  ChallengeListPanel resultPanel;
  TextureAtlas atlas;
  
  public PauseMenu(GameStage gameStage)
  {
    game = gameStage;
    // The gameplay atlas must already be loaded in the asset manager.
    atlas = gameStage.screen.game.getAssetManager().get("frdata/gameplay.atlas", TextureAtlas.class);
    // The splits are left 55, right 55, top 30 and bottom 80. With the middle set to 800x480, the
    // patch is 910x590.
    NinePatch patch = new NinePatch(atlas.findRegion("key_1_off"), 55, 55, 30, 80);
    patch.setMiddleHeight(480.0F);
    patch.setMiddleWidth(800.0F);
    background = new Image(new NinePatchDrawable(patch));
    resumeButton = createButton("key_3_off", "key_3_off", "resume", "resume");
    menuButton = createButton("key_3_off", "key_3_off", "menu", "menu");
    restartButton = createButton("key_3_off", "key_3_off", "restart", "restart");
    // When checked, these toggles show their "off" icons.
    soundButton = createButton("key_0_off", "key_0_off", "sound", "sound off");
    musicButton = createButton("key_0_off", "key_0_off", "music", "musicoff");
    // animateIn sets their checked state from code, which must not fire the toggle listeners.
    soundButton.setProgrammaticChangeEvents(false);
    musicButton.setProgrammaticChangeEvents(false);
    bestLabel = new TextLabel();
    scoreLabel = new TextLabel();
    resultPanel = new ChallengeListPanel(game.screen);
    bestLabel.setText("BEST");
    bestLabel.setPosition(620.0F, 20.0F);
    scoreLabel.setText("999");
    scoreLabel.setPosition(750.0F, 20.0F);
    // The best and score labels start hidden; animateIn still updates the score text.
    bestLabel.setVisible(false);
    scoreLabel.setVisible(false);
    addActor(background);
    addActor(resumeButton);
    addActor(menuButton);
    addActor(restartButton);
    addActor(soundButton);
    addActor(musicButton);
    addActor(resultPanel);
    addActor(bestLabel);
    addActor(scoreLabel);
    // Offsetting by the left and bottom splits puts the 800x480 middle exactly over the view.
    background.setPosition(-55.0F, -80.0F);
    // Centred: x = (800 - width) / 2 and y = (480 - height) / 2.
    resultPanel.setPosition((800.0F - resultPanel.getWidth()) / 2.0F, (480.0F - resultPanel.getHeight()) / 2.0F);
    menuButton.setPosition(20.0F, 20.0F);
    restartButton.setPosition(490.0F, 20.0F);
    resumeButton.setPosition(640.0F, 20.0F);
    soundButton.setPosition(20.0F, 400.0F);
    // This sits 20 px right of the sound button. animateIn uses a fixed 108, which matches this
    // only for a 68-px-wide sound button.
    musicButton.setPosition(soundButton.getX() + soundButton.getWidth() + 20.0F, 400.0F);
    // The menu button's handler switches to the loading screen in the LoadMenu step. The restart
    // button's handler calls startGame.
    menuButton.addListener(new PauseToMenuListener(this));
    restartButton.addListener(new PauseRestartListener(this));
    resumeButton.addListener(new PauseResumeListener(this));
    musicButton.addListener(new PauseMusicToggleListener(this));
    soundButton.addListener(new PauseSoundToggleListener(this));
  }
  
  /**
   * Builds a button whose icon sits centred on its background; the pressed state
   * uses the second background and is enlarged, the checked state swaps the icon.
   */
  private Button createButton(String upName, String downName, String iconName, String checkedIconName)
  {
    TextureRegion upRegion = atlas.findRegion(upName);
    TextureRegion downRegion = atlas.findRegion(downName);
    TextureRegion iconRegion = atlas.findRegion(iconName);
    TextureRegion checkedIconRegion = atlas.findRegion(checkedIconName);
    // Integer division rounds toward zero: a width difference of 11 gives 5. With identical up and
    // down regions, as all callers here pass, the offset is (0,0).
    Vector2 downOffset = new Vector2((upRegion.getRegionWidth() - downRegion.getRegionWidth()) / 2, (upRegion.getRegionHeight() - downRegion.getRegionHeight()) / 2);
    LayeredRegionDrawable up = new LayeredRegionDrawable(upRegion, iconRegion);
    up.setOffsets(new Vector2(0.0F, 0.0F), new Vector2((upRegion.getRegionWidth() - iconRegion.getRegionWidth()) / 2, (upRegion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
    LayeredRegionDrawable down = new LayeredRegionDrawable(downRegion, iconRegion);
    down.setOffsets(downOffset, new Vector2((downRegion.getRegionWidth() - iconRegion.getRegionWidth()) / 2, (downRegion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
    down.enlarge();
    LayeredRegionDrawable checked = new LayeredRegionDrawable(upRegion, checkedIconRegion);
    checked.setOffsets(new Vector2(0.0F, 0.0F), new Vector2((upRegion.getRegionWidth() - checkedIconRegion.getRegionWidth()) / 2, (upRegion.getRegionHeight() - checkedIconRegion.getRegionHeight()) / 2));
    Button button = new Button(up, down, checked);
    // The button size follows the up drawable.
    button.setSize(up.getWidth(), up.getHeight());
    return button;
  }
  
  /**
   * Syncs the toggles, pauses music and saves progress. It raises the stored best distance, then
   * places the buttons with or without a slide-in.
   */
  public final void animateIn(boolean animated)
  {
    HillGame.releaseResources();
    soundButton.setChecked(SoundManager.getInstance().isSoundOff());
    musicButton.setChecked(SoundManager.getInstance().isMusicOff());
    SoundManager.getInstance().pauseMusic();
    AchievementManager.unlockCurrentAchievements();
    AchievementManager.saveProgress();
    resultPanel.refresh();
    // The best distance is only ever raised, never lowered.
    if (AchievementManager.getMetersInGame() > GamePrefs.getBestMeter(GameState.stage)) {
      GamePrefs.updateBestMeter(GameState.stage, AchievementManager.getMetersInGame());
    }
    scoreLabel.setText(String.valueOf(GamePrefs.getBestMeter(GameState.stage)));
    // This overrides the x of 750 set in the constructor.
    scoreLabel.setPosition(700.0F, 20.0F);
    if (animated)
    {
      // Each button starts off screen and slides in over 0.3 s. Sound and music keep their 88 px
      // spacing while moving.
      soundButton.setX(-176.0F);
      soundButton.addAction(Actions.moveTo(20.0F, 400.0F, 0.3F));
      musicButton.setX(-88.0F);
      musicButton.addAction(Actions.moveTo(108.0F, 400.0F, 0.3F));
      menuButton.setX(-menuButton.getWidth());
      menuButton.addAction(Actions.moveTo(20.0F, 20.0F, 0.3F));
      // Restart ends at 470 here, not at the constructor's 490; the unanimated branch also uses
      // 470.
      restartButton.setX(950.0F);
      restartButton.addAction(Actions.moveTo(470.0F, 20.0F, 0.3F));
      resumeButton.setX(1100.0F);
      resumeButton.addAction(Actions.moveTo(640.0F, 20.0F, 0.3F));
      // The panel enters from the left over 1 s with a bounce, ending at y=90 rather than
      // vertically centred.
      resultPanel.setPosition(-resultPanel.getWidth(), 90.0F);
      resultPanel.addAction(Actions.moveTo((800.0F - resultPanel.getWidth()) / 2.0F, 90.0F, 1.0F, Interpolation.bounceOut));
      return;
    }
    // Without animation, only x is set; y and the result panel keep their current positions.
    soundButton.setX(20.0F);
    musicButton.setX(108.0F);
    menuButton.setX(20.0F);
    restartButton.setX(470.0F);
    resumeButton.setX(640.0F);
  }
}
