/*
 * Ray-cast filter that records where a cast meets a body whose user data is 262144 or 524288, so a
 * walker can find the height of what lies under it.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

/**
 * Like BridgeRayCallback, but also accepts user data 262144. Call reset before each cast so a miss
 * leaves hitPoint at (-500, -500).
 */
final class SurfaceRayCallback implements RayCastCallback {
	final Zombie zombie;
	
	Vector2 hitPoint;
	Vector2 missPoint;

	SurfaceRayCallback(final Zombie zombie) {
		this.zombie = zombie;
		hitPoint = new Vector2();
		missPoint = new Vector2(-500, -500);
	}

	public void reset() {
		hitPoint.set(missPoint);
	}

	@Override
	public float reportRayFixture(
			final Fixture fixture,
			final Vector2 point,
			final Vector2 normal,
			final float fraction) {
		final Object userData = fixture.getBody().getUserData();
		if (userData instanceof Integer
				&& ((Integer) userData == 262144
					|| (Integer) userData == 524288)) {
			hitPoint.set(point);
			// Returning 0 ends the cast, so the point kept is the first accepted fixture Box2D
			// reports, not necessarily the nearest; returning -1 skips a fixture and goes on.
			return 0;
		} else {
			return -1;
		}
	}
}
