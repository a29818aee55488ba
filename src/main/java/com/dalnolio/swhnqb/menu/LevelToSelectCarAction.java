/*
 * Swap step of setLevel2SelectCar: it hides the world map, switches levelType to CAR_SELECT,
 * stores the map's current world as the terrain and shows the garage below the overlay. It then
 * turns the hud glow on and starts the slide-out.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.norlelor.hillgame.core.ModeConstants;

final class LevelToSelectCarAction
  implements Runnable
{
  final MenuScreen screen;
  
  LevelToSelectCarAction(MenuScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final void run()
  {
    Gdx.app.log(getClass().getName(), "setLevel2SelectCar1");
    screen.worldMap.remove();
    screen.levelType = ModeConstants.CAR_SELECT;
    screen.terrain = screen.worldMap.currentWorld;
    screen.stage.getRoot().addActorAt(MenuScreen.indexOfTransitionScreen(screen), screen.shop);
    screen.hud.setGlowVisible(true);
    screen.transitionScreen.slideOut();
  }
}
