/*
 * Box2D ray-cast callback that records the first reported point on a body whose Integer user data
 * is 262144 and stops the cast there by returning 0. Other fixtures return -1 and are skipped, and
 * hitPoint stays (0, 0) if nothing matches.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class HitRayCallback implements RayCastCallback {
  Vector2 hitPoint;

  HitRayCallback() {
    super();
    hitPoint = new Vector2();
  }


  public final float reportRayFixture(Fixture fixture, Vector2 vec,
                                Vector2 normal, float frac) {
    float ret;
    if (fixture.getBody().getUserData() instanceof Integer &&
        ((Integer) fixture.getBody().getUserData()).intValue()==262144) {
      hitPoint.set(vec);
      ret = 0.0f;
    } else ret = -1.0f;
    return ret;
  }
}
