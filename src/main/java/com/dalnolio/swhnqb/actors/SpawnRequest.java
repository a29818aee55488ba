package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.norlelor.hillgame.core.DriverType;

/**
 * One queued group: its type, world position and the count passed to ZombiePool.obtain.
 */
final class SpawnRequest {
    DriverType type;
    Vector2 position;
    int count;

    SpawnRequest(final DriverType type, final Vector2 position, final int count) {
        this.type = type;
        this.position = position;
        this.count = count;
    }
};
