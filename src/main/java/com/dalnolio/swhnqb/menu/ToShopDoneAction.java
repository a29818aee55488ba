/*
 * Closing step of toShop: once the overlay has slid out, it is removed and the menu stage receives
 * input again.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;

final class ToShopDoneAction
  implements Runnable
{
  final MenuScreen screen;
  
  ToShopDoneAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "toShop2");
    screen.transitionScreen.remove();
    Gdx.input.setInputProcessor(screen.stage);
  }
}
