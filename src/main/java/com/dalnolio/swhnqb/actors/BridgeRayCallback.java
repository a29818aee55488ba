package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

/**
 * Records a hit only on bodies whose user data is the Integer 524288. missPoint is the miss
 * sentinel, above the cast's top at y 50.
 */
final class BridgeRayCallback implements RayCastCallback {
	final Zombie zombie;
	
	Vector2 hitPoint;
	Vector2 missPoint;

	BridgeRayCallback(final Zombie zombie) {
		this.zombie = zombie;
		hitPoint = new Vector2();
		missPoint = new Vector2(100, 100);
	}

	@Override
	public float reportRayFixture(
			final Fixture fixture,
			final Vector2 point,
			final Vector2 normal,
			final float fraction) {
		// Returning 0 ends the cast at the first accepted fixture Box2D reports, which need not be
		// the nearest; -1 skips the fixture.
		final Object userData = fixture.getBody().getUserData();
		if (userData instanceof Integer
				&& (Integer) userData == 524288) {
			hitPoint.set(point);
			return 0;
		} else
			return -1;
	}
}
