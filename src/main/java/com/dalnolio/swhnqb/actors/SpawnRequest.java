package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.Vector2;
import com.norlelor.hillgame.core.DriverType;

/**
 * One queued group: its type, world position and the groupCount passed to ZombiePool.obtain.
 */
final class SpawnRequest {
    DriverType type;
    Vector2 position;
    int groupCount;

    SpawnRequest(final DriverType type, final Vector2 position, final int groupCount) {
        this.type = type;
        this.position = position;
        this.groupCount = groupCount;
    }
};
