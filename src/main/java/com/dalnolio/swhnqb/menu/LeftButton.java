/*
 * The left key's button, with a widened hit area.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

final class LeftButton extends ImageButton {
   final GameStage owner;

   LeftButton(GameStage owner, Drawable up, Drawable down) {
      super(up, down);
      this.owner = owner;
   }

   // touch area is enlarged around the button
   public final Actor hit(float x, float y, boolean touchable) {
      // With the button at (30, 10), local x from -30 up to width + 100 is accepted, so the area
      // reaches the stage's left and bottom edges; the touchable argument is not checked.
      return x >= -this.owner.leftButton.getX() && x < 100.0F + this.owner.leftButton.getWidth() && y >= -this.owner.leftButton.getY() && y < 100.0F + this.owner.leftButton.getHeight()?this:null;
   }
}
