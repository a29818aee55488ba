/*
 * Ray-cast callback that records where a ray meets a fixture whose body user data is the Integer
 * 262144, leaving hitPoint at missPoint when none is found.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class MainRoadRayCallback implements RayCastCallback {
    Vector2 hitPoint;
    Vector2 missPoint;
    final SceneryLayer scenery;

    MainRoadRayCallback(SceneryLayer scenery) {
        this.scenery = scenery;
        hitPoint = new Vector2();
        missPoint = new Vector2(-50, -50);
    }

    public final void resetHitPoint() {
        hitPoint.set(missPoint);
    }

    /**
     * Fixtures on bodies without Integer user data, or with another id, return -1 so Box2D ignores
     * them and continues; a 262144 hit returns 0, ending the cast there, so callers reset hitPoint
     * before each cast.
     */
    @Override
    public final float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
        if (!(fixture.getBody().getUserData() instanceof Integer)) return -1;
        if (((Integer) fixture.getBody().getUserData()) == 262144) {
            hitPoint.set(point);
            return 0;
        }
        return -1;
    }
}
