/*
 * Places a road marker sprite on the ground below a world x position. The constructor casts a ray
 * from y = 50 down to y = -50 through GameScreen.world, which must exist first. The hit point, or
 * (0, 0) when no 262144 body is hit, becomes the anchor, shifted left by half the sprite width.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.menu.GameScreen;

/**
 * Road marker sprite placed on the ground below the given x position.
 */
public final class RoadFlag extends Actor {
  Vector2 position;
  Sprite sprite;
  HitRayCallback hit;
  Vector2 top;
  Vector2 bottom;
  public RoadFlag(final float x) {
    super();

    // Initial
    position = new Vector2();
    sprite = HillGame.getInstance().getAssetManager().get("frdata/gameplay.atlas", TextureAtlas.class).createSprite("lubiao");
    hit = new HitRayCallback();

    // Get ground position
    top = new Vector2(x, +50);
    bottom = new Vector2(x, -50);
    GameScreen.world.rayCast(hit, top, bottom);
    Gdx.app.log("RoadFlag", "addRoadFlag: " + hit.hitPoint.toString());
    position.set(hit.hitPoint.x-sprite.getWidth()/100/2, hit.hitPoint.y);
  }

  @Override
  public final void draw(Batch spriteBatch, float parentAlpha) {
    // World to screen uses 100 pixels per unit around (400, 240), sunk 20 pixels. A hit at (2, -1)
    // with a 40-pixel sprite draws at (580, 120).
    sprite.setPosition(400+position.x*100, 240+position.y*100-20);
    sprite.draw(spriteBatch);
  }
}
