/*
 * Pickup icon that flies along a quadratic Bezier curve for 0.7 s from near the pickup point to
 * its boost bar slot. On arrival it removes itself, activates its boost and returns to
 * SkillItemPool; Boom is the exception and is activated at launch instead. launch must run before
 * the item acts, since it sets the type and the curve points.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.dalnolio.hillgame.HillGame;

public final class SkillItem extends Group implements Pool.Poolable {
  float endX;
  float controlX;
  private TextureAtlas atlas;
  float startX;
  /**
   * Link in SkillItemPool's free list; null while the item is in use.
   */
  SkillItem nextFree;
  float controlY;
  float elapsed;
  private Image icon;
  private BoostType type;
  float startY;

  public SkillItem() {
    setTransform(false);
    atlas = HillGame.getInstance().getAssetManager().get("frdata/gameplay.atlas",
            TextureAtlas.class);
    icon = new Image();
    addActor(icon);
  }

  /**
   * endX ends up as 50 plus the slot offset: Boom 50, Oil 100, Power 150, Gold 200, Speed 250. All
   * targets share endY 360.
   */
  public final void launch(BoostType type, Vector2 position) {
    this.type = type;
    endX = 50.0F;
    endY = 360.0F;
    startX = position.x - 30.0F;
    startY = position.y + 30.0F;
    switch (type) {
      case Boom:
        // The new Image is not added as a child; draw() renders the current icon explicitly.
        icon = new Image(atlas.findRegion("boom"));
        break;
      case Oil:
        icon = new Image(atlas.findRegion("gas"));
        endX += 50.0F;
        break;
      case Power:
        icon = new Image(atlas.findRegion("power"));
        endX = 100.0F + endX;
        break;
      case Gold:
        icon = new Image(atlas.findRegion("gold"));
        endX = 150.0F + endX;
        break;
      case Speed:
        icon = new Image(atlas.findRegion("speed"));
        endX = 200.0F + endX;
        break;
    }
    // The control point is the midpoint moved 70 left and 70 down. Example: Power picked up at
    // (460, 200) gives start (430, 230), end (150, 360) and control (220, 225).
    controlX = ((startX + endX) / 2.0F - 70.0F);
    controlY = ((startY + endY) / 2.0F - 70.0F);
    elapsed = 0.0F;
    // Boom instead rises straight up 170 above its start, with the control point 50 above it, and
    // its boost starts immediately.
    if (type == BoostType.Boom) {
      controlX = startX;
      controlY = (startY + 50.0F);
      endX = startX;
      endY = (170.0F + startY);
      BoostBar.activate(BoostType.Boom);
    }
  }

  float endY;

  @Override
  public final void act(float delta) {
    super.act(delta);
    elapsed += delta;
    if (elapsed >= 0.7F) {
      icon.setX(endX);
      icon.setY(endY);
      remove();
      if (type != BoostType.Boom) {
        BoostBar.activate(type);
      }
      // The item goes back on the free list after leaving the stage, and the next obtain may reuse
      // it.
      SkillItemPool.release(this);
      return;
    }
    // Quadratic Bezier from the pickup point towards the boost bar slot.
    float t = elapsed / 0.7F;
    float x = (1.0F - t) * (1.0F - t) * startX + 2.0F * t * (1.0F - t) * controlX + t * t * endX;
    float y = (1.0F - t) * (1.0F - t) * startY + 2.0F * t * (1.0F - t) * controlY + t * t * endY;
    icon.setX(x);
    icon.setY(y);
  }

  @Override
  public final void reset() {
  }

  @Override
  public final void draw(Batch batch, float parentAlpha) {
    // super.draw renders the image added in the constructor, and the next line renders the icon
    // set by launch.
    super.draw(batch, parentAlpha);
    icon.draw(batch, parentAlpha);
  }
}
