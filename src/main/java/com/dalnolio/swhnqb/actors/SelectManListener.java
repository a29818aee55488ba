/*
 * Change handler for the man button. It plays sound 12 or 13, saves the man as the last driver,
 * and leaves the man button unchecked, meaning selected. The woman button is checked only if she
 * has been bought; otherwise its state is left as it is.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.norlelor.hillgame.core.GamePrefs;

final class SelectManListener extends ChangeListener {
  final CharacterSelector selector;
  SelectManListener(CharacterSelector selector)
  {
    this.selector = selector;
  }

  @Override
  public final void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
    com.audio.sound.SoundManager.getInstance().play(12 + MathUtils.random(1));
    selector.manButton.setDisabled(true);
    selector.womanButton.setDisabled(true);
    // A click toggles the button before this runs, so clicking the already selected man checks it,
    // and this line clears it again.
    selector.manButton.setChecked(false);
    if (GamePrefs.isWomanDriverBought()) {
      selector.womanButton.setChecked(true);
    }
    GamePrefs.updateLastDriverMan(true);
    selector.manButton.setDisabled(false);
    selector.womanButton.setDisabled(false);
  }
}
