/*
 * Turns Box2D contacts between fixtures carrying Integer ids into game effects, passed on through
 * static fields and calls on body user data objects. beginContact runs three independent passes
 * over each new pair: a crash check, bookkeeping of Vehicle touch flags, wheel land times and
 * contactCount, and a bomb trigger. endContact reverses the contactCount step, so the counter
 * tracks pairs still touching. postSolve kills a Zombie when the solved impulse is high enough,
 * then passes every contact to the two wheel handlers.
 */
package com.dalnolio.swhnqb.actors;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.norlelor.hillgame.core.PartIds;

public final class GameContactListener implements ContactListener {
    /**
     * Static, so all listener instances share it; beginContact and endContact change it under the
     * same test, leaving the number of matching pairs touching now.
     */
    public static int contactCount = 0;
    /**
     * First tangent impulse from the latest postSolve of a 65538/262144 pair, kept until the next
     * such pair overwrites it; lastFrontImpulse does the same for 65537.
     */
    public static float lastRearImpulse = 0.f;
    public static float lastFrontImpulse = 0.f;

    StickEffectSpawner rearWheelEffects;
    StickEffectSpawner frontWheelEffects;

    /**
     * Resets the shared counter so a value left by an earlier listener does not carry over.
     */
    public GameContactListener() {
        contactCount = 0;
    }

    // Fixture user data carries integer part ids.
    @Override
    public final void beginContact(Contact contact) {
        // Each of the three blocks re-reads both fixtures and skips the pair if either user data
        // is null; non-null user data must be an Integer or the cast throws.
        final Fixture fixtureA = contact.getFixtureA(), fixtureB = contact.getFixtureB();
        final Object userDataA = fixtureA.getUserData(), userDataB = fixtureB.getUserData();

        if (userDataA != null && userDataB != null) {
            final int idA = (Integer) userDataA, idB = (Integer) userDataB;
            Vehicle vehicle = null;
            boolean vehicleDie = false;

            // 4194305 meeting 262144, 524288 or 8388608 crashes the Vehicle held by the body of
            // the 4194305 fixture, on whichever side of the pair it is.
            if (idA == 4194305) {
                if (idB == 262144 || idB == 524288) {
                    vehicle = (Vehicle) fixtureA.getBody().getUserData();
                    vehicleDie = true;
                    Gdx.app.log(getClass().getName(), "DIE1");
                }
                if (idB == 8388608) {
                    vehicle = (Vehicle) fixtureA.getBody().getUserData();
                    vehicleDie = true;
                    Gdx.app.log(getClass().getName(), "DIE1");
                }
            }

            if (idB == 4194305) {
                if (idA == 262144 || idA == 524288) {
                    vehicle = (Vehicle) fixtureB.getBody().getUserData();
                    vehicleDie = true;
                    Gdx.app.log(getClass().getName(), "DIE2");
                }
                if (idA == 8388608) {
                    vehicle = (Vehicle) fixtureB.getBody().getUserData();
                    vehicleDie = true;
                    Gdx.app.log(getClass().getName(), "DIE2");
                }
            }
            if (vehicleDie) vehicle.requestCrash();
        }

        // finish
        {
            final Fixture fixtureA1 = contact.getFixtureA(), fixtureB1 = contact.getFixtureB();
            final Object userDataA1 = fixtureA1.getUserData(), userDataB1 = fixtureB1.getUserData();

            if (userDataA1 != null && userDataB1 != null) {
                final int highBitsA = PartIds.highBits((Integer) userDataA1);
                final int highBitsB = PartIds.highBits((Integer) userDataB1);
                final int idA = (Integer) userDataA1, idB = (Integer) userDataB1;

                // Exact id 65539 on either side sets the static chassisTouched; nothing here
                // clears it.
                if (idA == 65539 || idB == 65539)
                    Vehicle.chassisTouched = true;

                // 262144 meeting exact id 65537 stamps frontWheelLandTime and 65538 stamps
                // rearWheelLandTime, in SystemClock.elapsedRealtime milliseconds.
                if (idB == 262144) {
                    if (idA == 65537)
                        Vehicle.frontWheelLandTime = SystemClock.elapsedRealtime();
                    else if (idA == 65538)
                        Vehicle.rearWheelLandTime = SystemClock.elapsedRealtime();
                }
                if (idA == 262144) {
                    if (idB == 65537)
                        Vehicle.frontWheelLandTime = SystemClock.elapsedRealtime();
                    else if (idB == 65538)
                        Vehicle.rearWheelLandTime = SystemClock.elapsedRealtime();
                }

                // Compares PartIds.highBits results, not exact ids, so every id in those groups
                // counts. The else-if means a pair with 65536 on both sides adds nothing, and
                // endContact repeats this shape exactly so each increment gets its decrement.
                if (highBitsA == 65536) {
                    if (highBitsB == 262144 || highBitsB == 524288
                            || highBitsB == 8388608)
                        contactCount++;
                } else if (highBitsB == 65536) {
                    if (highBitsA == 262144 || highBitsA == 524288
                            || highBitsA == 8388608)
                        contactCount++;
                }
            }
        }

        // bomb
        {
            final Fixture fixtureA2 = contact.getFixtureA(), fixtureB2 = contact.getFixtureB();
            final Object userDataA2 = fixtureA2.getUserData(), userDataB2 = fixtureB2.getUserData();
            if (userDataA2 != null && userDataB2 != null) {
                final int highBitsA = PartIds.highBits((Integer) userDataA2);
                final int highBitsB = PartIds.highBits((Integer) userDataB2);

                // Only a 2097152 group meeting a 65536 group fires, calling explode on the Bomb of
                // the 2097152 fixture's body each time such a contact begins.
                if (highBitsA == 2097152 && highBitsB == 65536)
                    ((Bomb) fixtureA2.getBody().getUserData()).explode();
                else if (highBitsA == 65536 && highBitsB == 2097152)
                    ((Bomb) fixtureB2.getBody().getUserData()).explode();
            }
        }
    }

    /**
     * Must keep the same test as the counting block in beginContact, or contactCount drifts.
     */
    @Override
    public final void endContact(Contact contact) {
        final Fixture fixtureA = contact.getFixtureA(), fixtureB = contact.getFixtureB();
        final Object userDataA = fixtureA.getUserData(), userDataB = fixtureB.getUserData();

        if (userDataA != null && userDataB != null) {
            final int highBitsA = PartIds.highBits((Integer) userDataA);
            final int highBitsB = PartIds.highBits((Integer) userDataB);

            if (highBitsA == 65536) {
                if (highBitsB == 262144 || highBitsB == 524288
                        || highBitsB == 8388608)
                    contactCount--;
            } else if (highBitsB == 65536) {
                if (highBitsA == 262144 || highBitsA == 524288
                        || highBitsA == 8388608)
                    contactCount--;
            }
        }
    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
        final Fixture fixtureA = contact.getFixtureA(), fixtureB = contact.getFixtureB();
        final Object userDataA = fixtureA.getUserData(), userDataB = fixtureB.getUserData();

        if (userDataA != null && userDataB != null) {
            Vehicle vehicle = null;
            Zombie zombie = null;

            final Body bodyA = fixtureA.getBody(), bodyB = fixtureB.getBody();
            // Roles come from the body user data classes, not ids; any pair other than one Vehicle
            // body and one Zombie body leaves both null.
            if (bodyA.getUserData() instanceof Vehicle && bodyB.getUserData() instanceof Zombie) {
                vehicle = (Vehicle) bodyA.getUserData();
                zombie = (Zombie) bodyB.getUserData();
            } else if (bodyA.getUserData() instanceof Zombie
                    && bodyB.getUserData() instanceof Vehicle) {
                vehicle = (Vehicle) bodyB.getUserData();
                zombie = (Zombie) bodyA.getUserData();
            }

            // Adds 1 to the impulse while boost power is active. With a killImpulses entry of 3, an
            // impulse of 2.2 kills only with boost, since 3.2 >= 3.
            final float weight = BoostBar.isPowerActive() ? 1 : 0;

            if (vehicle != null && zombie != null) {
                // Logs every normal impulse of the pair on each solve step.
                for (int i = 0; i < impulse.getNormalImpulses().length; i++)
                    Gdx.app.log(getClass().getName(), "impulse: " + i
                            + " " + impulse.getNormalImpulses()[i]);

                // Only a zombie with state 0 is tested, against the threshold for its type's
                // ordinal, using just the first point's normal impulse. Example: threshold 3 and
                // impulse 3.5 without boost gives 3.5 >= 3, so die runs and the vehicle's
                // bloodVisible is set.
                if (zombie.state == 0
                        && (impulse.getNormalImpulses()[0]
                        + weight) >= Zombie.killImpulses[zombie.type.ordinal()]) {
                    zombie.die();
                    vehicle.bloodVisible = true;
                }
            }
        }

        // rearWheelEffects and frontWheelEffects are not assigned in this class. They must be set
        // before a matching contact, or trySpawn throws NullPointerException.
        handleFrontWheelContact(contact, impulse);
        // Both handlers run for every contact, front first, and each ignores pairs other than its
        // own.
        handleRearWheelContact(contact, impulse);
    }

    @Override
    public final void preSolve(Contact contact, Manifold oldManifold) {
        // Do nothing
    }

    /**
     * Matches exact ids 65538 and 262144 in either order, passes the first world contact point,
     * the normal and the first tangent impulse to trySpawn, then stores that impulse.
     */
    private void handleRearWheelContact(Contact contact, ContactImpulse impulse) {
        final Fixture fixtureA = contact.getFixtureA(), fixtureB = contact.getFixtureB();
        final Object userDataA = fixtureA.getUserData(), userDataB = fixtureB.getUserData();

        if (userDataA == null || userDataB == null) return;

        if (((Integer) userDataA == 65538
                && (Integer) userDataB == 262144)
                || ((Integer) userDataB == 65538
                && (Integer) userDataA == 262144)) {
            rearWheelEffects.trySpawn(contact.getWorldManifold().getPoints()[0],
                    contact.getWorldManifold().getNormal(),
                    impulse.getTangentImpulses()[0]);
            lastRearImpulse = impulse.getTangentImpulses()[0];
        }
    }

    /**
     * Same as handleRearWheelContact but for id 65537, feeding frontWheelEffects and
     * lastFrontImpulse.
     */
    private void handleFrontWheelContact(Contact contact, ContactImpulse impulse) {
        final Fixture fixtureA = contact.getFixtureA(), fixtureB = contact.getFixtureB();
        final Object userDataA = fixtureA.getUserData(), userDataB = fixtureB.getUserData();

        if (userDataA == null || userDataB == null) return;

        if (((Integer) userDataA == 65537
                && (Integer) userDataB == 262144)
                || ((Integer) userDataB == 65537
                && (Integer) userDataA == 262144)) {
            frontWheelEffects.trySpawn(contact.getWorldManifold().getPoints()[0],
                    contact.getWorldManifold().getNormal(),
                    impulse.getTangentImpulses()[0]);
            lastFrontImpulse = impulse.getTangentImpulses()[0];
        }
    }
}
