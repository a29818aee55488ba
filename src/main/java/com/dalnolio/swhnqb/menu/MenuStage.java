/*
 * Stage that routes the back key by the menu's state: an open shop first, then paused popups, then
 * the level-menu offer, then levelType. Each branch calls one MenuScreen method, and the method
 * always returns false.
 */
package com.dalnolio.swhnqb.menu;

import com.ads.promo.AdHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.norlelor.hillgame.core.ModeConstants;

final class MenuStage
  extends Stage
{
  final MenuScreen menu;
  
  MenuStage(MenuScreen menu, float width, float height, SpriteBatch batch)
  {
    // The viewport is sized to the window, but MenuScreen then gives it its own 800x480 camera.
    super(new StretchViewport(width, height), batch);
    this.menu = menu;
  }
  
  @Override
  public final boolean keyDown(int keycode)
  {
    // The base stage handles the key for its focused actors first; its result is ignored.
    super.keyDown(keycode);
    if (keycode == Input.Keys.BACK)
    {
      if (menu.inShop)
      {
        Gdx.app.log(getClass().getName(), "keyDown1");
        menu.backFromShop();
        // Each early return keeps one back press from starting more than one action.
        return false;
      }
      if (menu.paused)
      {
        Gdx.app.log(getClass().getName(), "keyDown2");
        menu.cleanup();
        return false;
      }
      if (menu.inLevelMenu)
      {
        Gdx.app.log(getClass().getName(), "keyDown5");
        menu.limitOffer.dismiss();
        return false;
      }
      if (menu.levelType == ModeConstants.COVER)
      {
        Gdx.app.log(getClass().getName(), "keyDown6");
        AdHelper.showExitPrompt();
      }
      else if (menu.levelType == ModeConstants.WORLD_MAP)
      {
        Gdx.app.log(getClass().getName(), "keyDown7");
        menu.setLevel2Cover();
      }
      else if (menu.levelType == ModeConstants.CAR_SELECT)
      {
        Gdx.app.log(getClass().getName(), "keyDown8");
        menu.setSelectCar2Level();
      }
    }
    Gdx.app.log(getClass().getName(), "keyDown9");
    return false;
  }
}
