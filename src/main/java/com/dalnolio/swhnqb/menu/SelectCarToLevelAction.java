/*
 * Swap step of setSelectCar2Level: it removes the garage, sets levelType back to WORLD_MAP and
 * puts the world map under the overlay. It then turns off the hud glow that LevelToSelectCarAction
 * turned on, and starts the slide-out.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.norlelor.hillgame.core.ModeConstants;

final class SelectCarToLevelAction
  implements Runnable
{
  final MenuScreen screen;
  
  SelectCarToLevelAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "setSelectCar2Level1");
    screen.shop.remove();
    screen.levelType = ModeConstants.WORLD_MAP;
    screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.worldMap);
    screen.hud.setGlowVisible(false);
    screen.transitionScreen.slideOut();
  }
}
