/*
 * Closing step of the world-map-to-cover transition started by setLevel2Cover: it removes the
 * overlay and gives input back to the menu stage.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;

final class LevelToCoverDoneAction
  implements Runnable
{
  final MenuScreen screen;
  
  LevelToCoverDoneAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "setLevel2Cover2");
    screen.transitionScreen.remove();
    Gdx.input.setInputProcessor(screen.stage);
  }
}
