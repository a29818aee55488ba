/*
 * Swap step of toShop: it hides whichever panel levelType says is showing, adds the hud when
 * coming from the cover, then inserts the shop panel under the overlay and starts the slide-out.
 * levelType is left unchanged so that BackFromShopAction can restore the same panel.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.norlelor.hillgame.core.ModeConstants;

final class ToShopAction
  implements Runnable
{
  final MenuScreen screen;
  
  ToShopAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "toShop1");
    if (screen.levelType == ModeConstants.WORLD_MAP) {
      screen.worldMap.remove();
    } else if (screen.levelType == ModeConstants.CAR_SELECT) {
      screen.shop.remove();
    } else if (screen.levelType == ModeConstants.COVER) {
      screen.coverPanel.remove();
      // The hud goes in first, so the shop panel inserted next lies above it and below the
      // overlay.
      screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.hud);
    }
    screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.shopPanel);
    screen.transitionScreen.slideOut();
  }
}
