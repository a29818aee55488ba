/*
 * Swap step of the cover-to-world-map transition: it replaces the cover panel with the hud and
 * world map, sets levelType to WORLD_MAP and starts the overlay sliding out.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.norlelor.hillgame.core.ModeConstants;

final class CoverToLevelAction
  implements Runnable
{
  final MenuScreen screen;
  
  CoverToLevelAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "setCover2Level1");
    screen.coverPanel.remove();
    screen.levelType = ModeConstants.WORLD_MAP;
    // The index is looked up again for each insert, so both actors end up below the overlay and
    // the world map is drawn above the hud.
    screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.hud);
    screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.worldMap);
    screen.transitionScreen.slideOut();
  }
}
