package org.alralor;

import java.util.HashMap;
import java.util.Map;

public final class SharedMaps {

    final PhysicsWorld owner;

    Map entries;
    Map counts;
    Map tags;
    Map aliases;
    Map bindings;

    /**
     * All five maps start empty and non-null; owner stays fixed for this instance.
     */
    public SharedMaps(PhysicsWorld owner) {
        this.owner = owner;
        this.entries = new HashMap<>();
        this.counts = new HashMap<>();
        this.tags = new HashMap<>();
        this.aliases = new HashMap<>();
        this.bindings = new HashMap<>();
    }
}
