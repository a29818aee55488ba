/*
 * Final step of the back-from-shop transition: after the slide-out it unloads assets only when
 * returning to the world map, removes the overlay and gives input back to the stage.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.ModeConstants;

final class BackFromShopDoneAction
  implements Runnable
{
  final MenuScreen screen;
  
  BackFromShopDoneAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "backFromShop2");
    if (screen.levelType == ModeConstants.WORLD_MAP) {
      HillGame.unloadAssets();
    }
    screen.transitionScreen.remove();
    Gdx.input.setInputProcessor(screen.stage);
  }
}
