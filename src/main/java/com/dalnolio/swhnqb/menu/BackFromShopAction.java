/*
 * Second step of the back-from-shop transition, run by MenuScreen.backFromShop once the overlay
 * has covered the screen for one duration. It takes the shop panel off the stage, puts the panel
 * that matches levelType back just below the overlay, and starts the overlay sliding out.
 * BackFromShopDoneAction runs after a second duration.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.norlelor.hillgame.core.ModeConstants;

final class BackFromShopAction
  implements Runnable
{
  final MenuScreen screen;
  
  BackFromShopAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "backFromShop1");
    screen.shopPanel.remove();
    // Mirror of ToShopAction: restores the panel levelType records. From COVER, the hud added
    // on entry comes off again.
    if (screen.levelType == ModeConstants.WORLD_MAP) {
      screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.worldMap);
    } else if (screen.levelType == ModeConstants.CAR_SELECT) {
      screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.shop);
    } else if (screen.levelType == ModeConstants.COVER) {
      screen.hud.remove();
      screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.coverPanel);
    }
    // The slide-out takes one duration, and backFromShop waits that long before the done step.
    screen.transitionScreen.slideOut();
  }
}
