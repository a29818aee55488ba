/*
 * Plain mutable record with no methods, pairing a Box2D Body with its name, tag, enabled state,
 * flags, mesh geometry and physical properties.
 */
package org.alralor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public final class PhysicsBodyData {

    Body body;
    String name;
    String tag;
    boolean enabled;
    int flags;

    Vector2[] vertices;
    short[] indices;
    Vector2 position;
    float[] vertexWeights;
    float[] weights;
    float mass;
    float friction;
    float density;
    float radius;
    int width;
    int height;
}
