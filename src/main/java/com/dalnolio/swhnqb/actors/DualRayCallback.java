/*
 * Box2D ray-cast callback that stores where a ray met bodies marked with either of two Integer
 * values. Callers read secondaryRoadHit or mainRoadHit after World.rayCast, and each vector keeps
 * its old value, initially (0, 0), when its marker is not hit.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

/**
 * Records ray hits by the Integer user data on the hit body: 8388608 into secondaryRoadHit, 262144 into
 * mainRoadHit.
 */
final class DualRayCallback implements RayCastCallback {
  final SceneryLayer scene;
  Vector2 secondaryRoadHit;
  Vector2 mainRoadHit;
  Vector2 missPoint;

  DualRayCallback(final SceneryLayer scenery) {
    scene = scenery;
    secondaryRoadHit = new Vector2();
    mainRoadHit = new Vector2();
    missPoint = new Vector2(-50.0F, -50.0F);
  }

  /**
   * Box2D reads the return value: 0 stops the cast at the first 8388608 body reported, 1 goes on
   * past 262144 bodies so the last one reported wins, and -1 skips any other fixture.
   */
  public final float reportRayFixture(final Fixture fixture, final Vector2 point,
      final Vector2 normal, final float fraction) {
    float result;
    if (fixture.getBody().getUserData() instanceof Integer &&
        ((Integer) fixture.getBody().getUserData()).intValue() == 8388608) {
      secondaryRoadHit.set(point);
      result = 0.0F;
    } else if (fixture.getBody().getUserData() instanceof Integer &&
        ((Integer) fixture.getBody().getUserData()).intValue() == 262144) {
      mainRoadHit.set(point); // 地图碰撞箱
      result = 1.0F;
    } else {
      result = -1.0F;
    }
    return result;
  }
}
