package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.LoadStep;

final class PauseToMenuListener
  extends ChangeListener
{
  final PauseMenu pauseMenu;
  
  PauseToMenuListener(PauseMenu pauseMenu)
  {
    this.pauseMenu = pauseMenu;
  }
  
  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor)
  {
    SoundManager.getInstance().playSound(1);
    // The LoadMenu step is queued before switching, so the loading screen starts in that step. The
    // overlay is then removed and the static pause flag cleared.
    pauseMenu.game.screen.game.getLoadingScreen().startLoad(LoadStep.LoadMenu);
    pauseMenu.game.screen.game.setScreen(pauseMenu.game.screen.game.getLoadingScreen());
    pauseMenu.remove();
    GameScreen.paused = false;
    HillGame.preload();
  }
}
