package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

/**
 * Records ray hits by the Integer user data on the hit body: 8388608 into firstHit, 262144 into
 * secondHit.
 */
final class DualRayCallback implements RayCastCallback {
  final VehicleLayer scene;
  Vector2 firstHit;
  Vector2 secondHit;
  Vector2 fallback;

  DualRayCallback(final VehicleLayer vehicleScene) {
    scene = vehicleScene;
    firstHit = new Vector2();
    secondHit = new Vector2();
    fallback = new Vector2(-50.0F, -50.0F);
  }

  public final float reportRayFixture(final Fixture fixture, final Vector2 vector2,
      final Vector2 vector21, final float f) {
    float f1;
    // Box2D reads the return value: 0 ends the cast at this hit, 1 keeps the full ray going, and
    // -1 skips the fixture.
    if (fixture.getBody().getUserData() instanceof Integer &&
        ((Integer) fixture.getBody().getUserData()).intValue() == 8388608) {
      firstHit.set(vector2);
      f1 = 0.0F;
    } else if (fixture.getBody().getUserData() instanceof Integer &&
        ((Integer) fixture.getBody().getUserData()).intValue() == 262144) {
      secondHit.set(vector2); // 地图碰撞箱
      f1 = 1.0F;
    } else {
      f1 = -1.0F;
    }
    return f1;
  }
}
