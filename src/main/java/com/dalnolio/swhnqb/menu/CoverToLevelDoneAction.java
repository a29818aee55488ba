/*
 * Closing step of the cover-to-world-map transition: it always unloads assets, then removes the
 * overlay and gives input back to the menu stage.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.dalnolio.hillgame.HillGame;

final class CoverToLevelDoneAction
  implements Runnable
{
  final MenuScreen screen;
  
  CoverToLevelDoneAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "setCover2Level2");
    HillGame.unloadAssets();
    screen.transitionScreen.remove();
    Gdx.input.setInputProcessor(screen.stage);
  }
}
