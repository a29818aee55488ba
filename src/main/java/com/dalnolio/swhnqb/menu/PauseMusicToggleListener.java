package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;

/**
 * Mirrors the music button's checked state into SoundManager: checked (the "off" icon) disables
 * music and unchecked enables it, after select sound 2.
 */
final class PauseMusicToggleListener extends ChangeListener {
   final PauseMenu panel;

   PauseMusicToggleListener(PauseMenu panel) {
      this.panel = panel;
   }

   @Override
   public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
      SoundManager.getInstance().select(2);
      if (!this.panel.musicButton.isChecked()) {
         SoundManager.getInstance().setMusicEnabled(true);
      } else {
         SoundManager.getInstance().setMusicEnabled(false);
      }
   }
}
