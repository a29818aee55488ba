package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.dalnolio.hillgame.HillGame;

final class PauseRestartListener
  extends ChangeListener
{
  final PauseMenu pauseMenu;
  
  PauseRestartListener(PauseMenu pauseMenu)
  {
    this.pauseMenu = pauseMenu;
  }
  
  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor)
  {
    // Restarts through startGame, then removes the overlay and clears the static pause flag.
    pauseMenu.game.screen.startGame();
    pauseMenu.remove();
    GameScreen.paused = false;
    HillGame.preload();
  }
}
