/*
 * Lets a tap on the mission dialog close it the same way as the back button does, by playing sound
 * 1 and calling the owning screen's cleanup.
 */
package com.galreria.mission.ui;

import com.audio.sound.SoundManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class DialogTapListener extends ActorGestureListener {
  final MissionDialog dialog;
  DialogTapListener(MissionDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public final void tap(InputEvent object, float x, float y, int count, int button) {
    SoundManager.getInstance().playSound(1);
    dialog.owner.cleanup();
  }
}
