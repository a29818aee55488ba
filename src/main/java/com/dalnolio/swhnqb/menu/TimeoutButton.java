/*
 * The pause button, with a touch area wider than its image; GameStage places it at 750, 420 and
 * attaches a PauseButtonListener.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

final class TimeoutButton extends ImageButton {
   final GameStage owner;

   TimeoutButton(GameStage owner, Drawable up, Drawable down) {
      super(up, down);
      this.owner = owner;
   }

   // touch area reaches 50 units beyond each edge of the button
   public final Actor hit(float x, float y, boolean touchable) {
      // At 750, 420 the area spans stage x from 700 to 800 + width; the touchable argument is not
      // checked.
      return x >= -50.0F && x < 50.0F + this.owner.timeoutButton.getWidth() && y >= -50.0F && y < 50.0F + this.owner.timeoutButton.getHeight()?this:null;
   }
}
