package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;

/**
 * Mirrors the sound button's checked state into SoundManager: checked (the "off" icon) disables
 * effects and unchecked enables them, after select sound 2.
 */
final class PauseSoundToggleListener extends ChangeListener {
   final PauseMenu panel;

   PauseSoundToggleListener(PauseMenu panel) {
      this.panel = panel;
   }

   @Override
   public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
      SoundManager.getInstance().select(2);
      if (!this.panel.soundButton.isChecked()) {
         SoundManager.getInstance().setSoundEnabled(true);
      } else {
         SoundManager.getInstance().setSoundEnabled(false);
      }
   }
}
