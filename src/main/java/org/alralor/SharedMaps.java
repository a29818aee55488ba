/*
 * Five empty HashMaps created together for one PhysicsModel, which is kept as the final owner.
 */
package org.alralor;

import java.util.HashMap;
import java.util.Map;

public final class SharedMaps {

    final PhysicsModel owner;

    /**
     * These are raw Map types, so keys and values are untyped and readers must cast.
     */
    Map bodies;
    Map counts;
    Map fixtures;
    Map aliases;
    Map joints;

    public SharedMaps(PhysicsModel owner) {
        this.owner = owner;
        this.bodies = new HashMap<>();
        this.counts = new HashMap<>();
        this.fixtures = new HashMap<>();
        this.aliases = new HashMap<>();
        this.joints = new HashMap<>();
    }
}
