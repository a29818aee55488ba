/*
 * Menu screen with one stage holding a cover panel, garage hud, world map, shop panel, garage and
 * a scrolling overlay. It moves between these panels by levelType (COVER, WORLD_MAP, CAR_SELECT)
 * and the inShop flag. Each transition method turns input off, moves the overlay to the top and
 * queues on actionHolder a delay, a swap action, a second delay and a done action. The swap action
 * inserts panels under the overlay and slides it out; the done action removes the overlay and
 * restores input. MenuStage reads the same fields to route the back key.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.ModeConstants;
import com.norlelor.hillgame.core.StageType;
import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.galreria.mission.ui.AchievementManager;

public final class MenuScreen
  extends BaseScreen
{
  boolean firstRun = false;
  boolean hideMenu = false;
  /**
   * When true, and neither inShop nor paused is set, the back key dismisses the limited-time offer
   * instead of changing panels.
   */
  boolean inLevelMenu = false;
  /**
   * Set by toShop and cleared by backFromShop; the back key checks it before any other state.
   */
  boolean inShop = false;
  /**
   * The panel currently shown; it starts at COVER, is changed by the swap actions and is read by
   * ToShopAction, BackFromShopAction and the back key.
   */
  int levelType = ModeConstants.COVER;
  OrthographicCamera camera;
  /**
   * Plain actor used here only to run the timed transition sequences as the stage acts.
   */
  Actor actionHolder;
  GarageView hud;
  MainMenu coverPanel;
  LimitTimeOffer limitOffer;
  /**
   * Set through setPaused and cleared by cleanup; while set, the back key closes popups instead of
   * changing panels.
   */
  boolean paused = false;
  GarageScreen shop;
  ShopPanel shopPanel;
  Stage stage;
  /**
   * Overwritten with the world map's current world on entering car select.
   */
  StageType terrain = StageType.FOREST;
  ScrollingOverlay transitionScreen;
  WorldMapScreen worldMap;
  
  public MenuScreen(HillGame game)
  {
    super(game);
    Gdx.app.log(getClass().getName(), "new");
    // The view is 800x480 with its centre at (400,240), so the bottom-left corner is the origin
    // and layout works in those units.
    camera = new OrthographicCamera(800.0F, 480.0F);
    camera.position.set(400.0F, 240.0F, 0.0F);
    camera.update();
    stage = new MenuStage(this, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.getBatch());
    stage.getViewport().setCamera(camera);
    actionHolder = new Actor();
    coverPanel = new MainMenu(this);
    hud = new GarageView(this);
    worldMap = new WorldMapScreen(this);
    shopPanel = new ShopPanel(this);
    shop = new GarageScreen(this);
    transitionScreen = new ScrollingOverlay(this);
    limitOffer = new LimitTimeOffer(this);
    // At construction only actionHolder and the cover panel are on stage; the transitions add and
    // remove the other panels.
    stage.addActor(actionHolder);
    stage.addActor(coverPanel);
    if (GameState.teachDone) {
      HillGame.resetState();
    }
  }
  
  /**
   * Index just below the transition overlay on the stage root, or the end of the
   * root's children when the overlay is not on stage.
   */
  static int indexOfTransitionScreen(MenuScreen screen)
  {
    // The true argument compares by identity, so only this exact overlay instance is found.
    int index = screen.stage.getRoot().getChildren().indexOf(screen.transitionScreen, true);
    // Example: with children [actionHolder, coverPanel, overlay] this returns 2, and addActorAt(2,
    // x) puts x under the overlay. Without the overlay it returns the size, 2, and the actor is
    // appended.
    return index < 0 ? screen.stage.getRoot().getChildren().size : index;
  }
  
  /**
   * Called by the back key while inShop is set.
   */
  public final void backFromShop()
  {
    Gdx.app.log(getClass().getName(), "backFromShop");
    // Input stays off until BackFromShopDoneAction restores it, so touches and keys during the
    // slide are not handled.
    Gdx.input.setInputProcessor(null);
    inShop = false;
    // Removing and re-adding moves the overlay to the top of the root's children, above every
    // panel, whether or not it was already on stage.
    transitionScreen.remove();
    stage.addActor(transitionScreen);
    transitionScreen.reposition();
    // Panels are swapped while the overlay covers the screen, input returns when it is gone.
    actionHolder.addAction(Actions.sequence(Actions.delay(transitionScreen.getDuration()), Actions.run(new BackFromShopAction(this)), Actions.delay(transitionScreen.getDuration()), Actions.run(new BackFromShopDoneAction(this))));
  }
  
  /**
   * Closes the popups that are open on the world map and in the garage.
   */
  public final void cleanup()
  {
    // Clearing paused first lets the next back press fall through to the later checks in
    // MenuStage.
    paused = false;
    worldMap.purchaseDialog.remove();
    // There are seven car slots, so slotGroups, carSlots and unlockDialog must hold indices 0..6. Every
    // child of a slot group must be a CarUpgradePanel, or the cast throws.
    for (int i = 0; i < GarageScreen.carCount; i++)
    {
      for (Actor actor : shop.slotGroups[i].getChildren()) {
        ((CarUpgradePanel)actor).hidePopup();
      }
      shop.carSlots[i].unlockDialog.remove();
    }
    shop.driverSelector.hideUnlockDialog();
    shop.missionDialog.remove();
  }
  
  public final GarageView getHud()
  {
    return hud;
  }
  
  public final GarageScreen getShop()
  {
    return shop;
  }
  
  @Override
  public final void hide()
  {
    Gdx.app.log(getClass().getName(), "hide");
    SoundManager.getInstance().stopMusic();
  }
  
  @Override
  public final void render(float delta)
  {
    Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    // Only the colour buffer is cleared.
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // The no-argument act() uses the graphics delta time, not the delta parameter, to advance the
    // transition delays.
    stage.act();
    stage.draw();
  }
  
  /**
   * Reached from the back key in WORLD_MAP; LevelToCoverAction does the panel swap.
   */
  public final void setLevel2Cover()
  {
    Gdx.app.log(getClass().getName(), "setLevel2Cover");
    Gdx.input.setInputProcessor(null);
    HillGame.preload();
    transitionScreen.remove();
    stage.addActor(transitionScreen);
    transitionScreen.reposition();
    actionHolder.addAction(Actions.sequence(Actions.delay(transitionScreen.getDuration()), Actions.run(new LevelToCoverAction(this)), Actions.delay(transitionScreen.getDuration()), Actions.run(new LevelToCoverDoneAction(this))));
  }
  
  /**
   * Leaves the world map for car selection (CAR_SELECT).
   */
  public final void setLevel2SelectCar()
  {
    Gdx.app.log(getClass().getName(), "setLevel2SelectCar");
    Gdx.input.setInputProcessor(null);
    HillGame.preload();
    transitionScreen.remove();
    stage.addActor(transitionScreen);
    transitionScreen.reposition();
    actionHolder.addAction(Actions.sequence(Actions.delay(transitionScreen.getDuration()), Actions.run(new LevelToSelectCarAction(this)), Actions.delay(transitionScreen.getDuration()), Actions.run(new LevelToSelectCarDoneAction(this))));
  }
  
  public final void setPaused(boolean paused)
  {
    this.paused = paused;
  }
  
  /**
   * Reached from the back key in CAR_SELECT. Unlike the other transition methods it does not call
   * HillGame.preload, and SelectCarToLevelDoneAction unloads assets at the end.
   */
  public final void setSelectCar2Level()
  {
    Gdx.app.log(getClass().getName(), "setSelectCar2Level");
    Gdx.input.setInputProcessor(null);
    transitionScreen.remove();
    stage.addActor(transitionScreen);
    transitionScreen.reposition();
    actionHolder.addAction(Actions.sequence(Actions.delay(transitionScreen.getDuration()), Actions.run(new SelectCarToLevelAction(this)), Actions.delay(transitionScreen.getDuration()), Actions.run(new SelectCarToLevelDoneAction(this))));
  }
  
  @Override
  public final void show()
  {
    Gdx.app.log(getClass().getName(), "show");
    Gdx.input.setInputProcessor(stage);
    // The toggles are set from the stored sound and music flags every time the screen is shown.
    coverPanel.soundButton.setChecked(SoundManager.getInstance().isSoundOff());
    coverPanel.musicButton.setChecked(SoundManager.getInstance().isMusicOff());
    SoundManager.getInstance().playMusic("gfx/menu.ogg");
    hud.refresh();
    // The loop starts at 1, so slot 0 is left as is. Slot i shows stage id i+1; for example, i=1
    // reads StageType.fromId(2).
    for (int i = 1; i < 7; i++)
    {
      int best = GamePrefs.getBestMeter(StageType.fromId(i + 1));
      // Example: a best of 125 gives "125", three characters, so the text goes to x 27; five or
      // more digits use x 15.
      String bestText = String.valueOf(best);
      // Shift the number left the more digits it has.
      if (bestText.length() == 1) {
        worldMap.stageInfos[i].setPosition(40.0F, 250.0F);
      } else if (bestText.length() == 2) {
        worldMap.stageInfos[i].setPosition(35.0F, 250.0F);
      } else if (bestText.length() == 3) {
        worldMap.stageInfos[i].setPosition(27.0F, 250.0F);
      } else if (bestText.length() == 4) {
        worldMap.stageInfos[i].setPosition(23.0F, 250.0F);
      } else {
        worldMap.stageInfos[i].setPosition(15.0F, 250.0F);
      }
      worldMap.stageInfos[i].setText(bestText);
      int tier = AchievementManager.tierAbove(best);
      int tierMeters = AchievementManager.nextTierMeters(best);
      // The caption is built from two values derived from the same best distance: the tier and its
      // metre target.
      worldMap.stageLabels[i].setText("Level " + tier + ": " + tierMeters + " m");
      // The label width is read after setText, so it is centred on the new text. Example: a group
      // 200 wide and a label 80 wide give x 60.
      worldMap.stageLabels[i].setPosition((worldMap.stageGroups[i].getWidth() - worldMap.stageLabels[i].getWidth()) / 2.0F, 35.0F);
    }
    worldMap.updateStageStates();
    if (HillGame.isReady) {
      HillGame.unloadAssets();
    }
  }
  
  public final void toShop()
  {
    Gdx.app.log(getClass().getName(), "toShop");
    Gdx.input.setInputProcessor(null);
    HillGame.preload();
    // Only inShop changes here. levelType keeps its value so that BackFromShopAction can restore
    // the panel that was showing.
    inShop = true;
    transitionScreen.remove();
    stage.addActor(transitionScreen);
    transitionScreen.reposition();
    actionHolder.addAction(Actions.sequence(Actions.delay(transitionScreen.getDuration()), Actions.run(new ToShopAction(this)), Actions.delay(transitionScreen.getDuration()), Actions.run(new ToShopDoneAction(this))));
  }
}
