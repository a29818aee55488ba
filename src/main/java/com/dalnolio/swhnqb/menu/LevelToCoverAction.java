/*
 * Runnable that swaps the map view for the cover panel, then starts the transition overlay's
 * slide-out.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.norlelor.hillgame.core.ModeConstants;

final class LevelToCoverAction
  implements Runnable
{
  final MenuScreen screen;
  
  LevelToCoverAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "setLevel2Cover1");
    // Both hud and map come off, so COVER shows only coverPanel.
    screen.hud.remove();
    screen.worldMap.remove();
    screen.levelType = ModeConstants.COVER;
    // Inserting at the overlay's current index shifts the overlay up one, so coverPanel draws just
    // beneath it.
    screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.coverPanel);
    screen.transitionScreen.slideOut();
  }
}
