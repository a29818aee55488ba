/*
 * Closes the menu dialog when its back button reports a change, by playing sound 1 and then
 * calling the owning menu screen's cleanup.
 */
package com.galreria.mission.ui;

import com.audio.sound.SoundManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DialogButtonListener extends ChangeListener {
  final MissionDialog dialog;
  DialogButtonListener(MissionDialog dialog) {
    this.dialog = dialog;
  }
  @Override
    public final void changed(ChangeEvent event, Actor actor) {
      SoundManager.getInstance().playSound(1);
      dialog.owner.cleanup();
    }
}
