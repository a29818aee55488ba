/*
 * Closing step of setLevel2SelectCar: after the slide-out it removes the overlay and gives input
 * back to the menu stage.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;

final class LevelToSelectCarDoneAction
  implements Runnable
{
  final MenuScreen screen;
  
  LevelToSelectCarDoneAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "setLevel2SelectCar2");
    screen.transitionScreen.remove();
    Gdx.input.setInputProcessor(screen.stage);
  }
}
