/*
 * Closing step of setSelectCar2Level after the second delay: it unloads assets, removes the
 * overlay and gives input back to the menu stage.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.dalnolio.hillgame.HillGame;

final class SelectCarToLevelDoneAction
  implements Runnable
{
  final MenuScreen screen;
  
  SelectCarToLevelDoneAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "setSelectCar2Level2");
    HillGame.unloadAssets();
    screen.transitionScreen.remove();
    Gdx.input.setInputProcessor(screen.stage);
  }
}
