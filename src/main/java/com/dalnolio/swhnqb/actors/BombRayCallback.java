package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

// bomb callback
final class BombRayCallback implements RayCastCallback {
	final Bomb bomb; // parent bomb
	
	// used to update ray ground hit position
	Vector2 hitPoint;

	BombRayCallback (Bomb b){
		bomb = b;
		hitPoint = new Vector2();
	}
		
	/**
	 * Returning 0 ends the cast at this terrain hit; -1 skips the fixture and keeps casting. If no
	 * terrain is hit, hitPoint keeps its previous value.
	 */
	@Override
	public final float reportRayFixture (Fixture f, Vector2 point, Vector2 normal, float fraction){
		// terrain bodies carry integer user data
		if (f.getBody().getUserData() instanceof Integer)
			// return 0 to terminate check if terrain found
			if (((Integer)f.getBody().getUserData()) == 262144 
					|| ((Integer)f.getBody().getUserData()) == 524288) {
				hitPoint.set(point);
				return 0;
			}
				return -1; // -1 to disregard to continue reporting
	}
}
