/*
 * A single boost slot that always draws its icon at half opacity and, while active, overlays a
 * full-opacity slice whose height follows the time left. activate() starts a countdown of the
 * type's duration, which is 1 second for Boom and 15 for the others. act() subtracts frame time
 * while the indicator is visible and clears the active flag at zero. fill carries the ratio
 * remaining/duration from act() to draw().
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class BoostIndicator extends Group {
  int duration;
  Image icon;
  /**
   * Fraction from 0 to 1 of the icon height drawn in full colour; it starts at 1.
   */
  float fill;
  boolean active;
  private BoostType type;
  private Texture texture;
  private TextureRegion region;
  /**
   * Seconds left. This keeps decreasing in act() even while the indicator is inactive.
   */
  float remaining;

  public BoostIndicator(BoostType type, TextureAtlas atlas) {
    this.active = false;
    this.fill = 1.0F;
    // With transform off, children draw in the parent's coordinates, which is why setPosition
    // copies the position onto the icon.
    setTransform(false);
    this.type = type;
    switch (this.type) {
      case Boom:
        this.region = atlas.findRegion("boom");
        this.icon = new Image(this.region);
        this.duration = 1;
        break;
      case Oil:
        this.region = atlas.findRegion("gas");
        this.icon = new Image(this.region);
        this.duration = 15;
        break;
      case Power:
        this.region = atlas.findRegion("power");
        this.icon = new Image(this.region);
        this.duration = 15;
        break;
      case Gold:
        this.region = atlas.findRegion("gold");
        this.icon = new Image(this.region);
        this.duration = 15;
        break;
      case Speed:
        this.region = atlas.findRegion("speed");
        this.icon = new Image(this.region);
        this.duration = 15;
        break;
    }
    // The overlay in draw() samples this texture directly, using the region's pixel bounds.
    this.texture = this.region.getTexture();
    addActor(this.icon);
    this.active = false;
  }

  public final void resetTimer() {
    this.active = false;
    this.remaining = this.duration;
  }

  @Override
  public final void act(float delta) {
    super.act(delta);
    if (isVisible()) {
      // This uses the global frame delta rather than the delta parameter. Once remaining reaches
      // zero, the early return leaves fill at its last positive value, but nothing is drawn from
      // it while inactive.
      this.remaining -= Gdx.graphics.getDeltaTime();
      if (this.remaining <= 0.0F) {
        this.active = false;
        return;
      }
      // For example, Oil with 6 seconds left gives 6 / 15 = 0.4.
      this.fill = this.remaining / this.duration;
    }
  }

  public final void activate() {
    this.active = true;
    this.remaining = this.duration;
  }

  @Override
  public final void draw(Batch batch, float parentAlpha) {
    // Image.draw changes the batch colour to apply its alpha. The copy restores the earlier tint
    // so the overlay draws at full opacity.
    Color color = batch.getColor().cpy();
    this.icon.draw(batch, 0.5F * parentAlpha);
    batch.setColor(color);
    if (this.active) {
      // Draw the remaining share of the icon at full opacity, cut from the top of the region.
      int visibleIconHeight = (int) (this.region.getRegionHeight() * this.fill);
      // Example: a region 40 pixels high at fill 0.4 keeps 16 rows, read from regionY + 24. These
      // are drawn unscaled at the indicator's position.
      batch.draw(this.texture, getX(), getY(), this.region.getRegionX(), (this.region.getRegionY() + this.region.getRegionHeight()) - visibleIconHeight, this.region.getRegionWidth(), visibleIconHeight);
    }
  }

  /**
   * Mirrors the group position onto the icon, since the group applies no transform.
   */
  @Override
  public final void setPosition(float x, float y) {
    super.setPosition(x, y);
    this.icon.setX(x);
    this.icon.setY(y);
  }
}
