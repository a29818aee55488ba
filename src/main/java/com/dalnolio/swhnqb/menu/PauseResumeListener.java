package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.HillGame;

/**
 * Pause-panel close handler: plays select sound 1, silences all audio, unpauses, restores the
 * faded HUD to opaque white, then detaches the panel.
 */
final class PauseResumeListener extends ChangeListener {
   final PauseMenu panel;

   PauseResumeListener(PauseMenu panel) {
      this.panel = panel;
   }

   @Override
   public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
      SoundManager.getInstance().select(1);
      SoundManager.getInstance().stopAll();
      GameScreen.paused = false;
      this.panel.game.hudGroup.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.panel.remove();
      HillGame.preload();
   }
}
