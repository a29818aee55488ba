package org.alralor;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Loads one vehicle model into a Box2D world and hands out its bodies, joints and fixtures by
 * name. The model is a JSON text (libGDX JsonReader, so names and plain strings need no quotes)
 * that must not rely on line breaks:
 * <pre>
 * {b:[{n:body0,t:2,p:[x,y],a:angle,u:regionName,
 *      f:[{n:fixture0,c:radius | b:[halfWidth,halfHeight] | v:[x0,y0,x1,y1,...],
 *          d:density,fr:friction,re:restitution,fl:[category,mask,group]}]}],
 *  j:[{n:joint0,t:w|r,a:bodyA,b:bodyB,p:[worldAnchorX,worldAnchorY],x:[axisX,axisY],
 *      l:[lower,upper],m:[motorSpeed,maxTorque],s:[frequencyHz,dampingRatio]}]}
 * </pre>
 * t of a body is 0 static, 1 kinematic or 2 dynamic (the default); t of a joint is w (wheel) or
 * r (revolute). The user data of each body is its String u.
 */
public final class PhysicsModel {

    /** bodies: body name to PhysicsBodyData, joints: joint name to Joint, fixtures: fixture name to Fixture. */
    final SharedMaps maps = new SharedMaps(this);
    final ArrayList<PhysicsBodyData> bodyList = new ArrayList<PhysicsBodyData>();
    final ArrayList<String> jointNames = new ArrayList<String>();
    final Array<Joint> worldJoints = new Array<Joint>();
    World world;

    public void clear() {
        maps.bodies.clear();
        maps.joints.clear();
        maps.fixtures.clear();
        bodyList.clear();
        jointNames.clear();
        world = null;
    }

    /**
     * Each object is registered as soon as it is created. A body or joint entry that cannot be
     * built is skipped and the others are still built, so after the PhysicsException the loader
     * holds all the rest of the model.
     */
    public void load(String model, World world) throws PhysicsException {
        this.world = world;
        PhysicsException failure = null;
        try {
            JsonValue root = new JsonReader().parse(model);
            for (JsonValue b = root.get("b").child; b != null; b = b.next) try {
                BodyDef def = new BodyDef();
                def.type = BodyDef.BodyType.values()[b.getInt("t", 2)];
                float[] p = b.get("p").asFloatArray();
                def.position.set(p[0], p[1]);
                def.angle = b.getFloat("a", 0f);
                PhysicsBodyData data = new PhysicsBodyData();
                data.name = b.getString("n");
                data.body = world.createBody(def);
                data.body.setUserData(b.getString("u", null));
                maps.bodies.put(data.name, data);
                bodyList.add(data);
                JsonValue fixtures = b.get("f");
                for (JsonValue f = fixtures == null ? null : fixtures.child; f != null; f = f.next) {
                    Shape shape;
                    if (f.has("c")) {
                        shape = new CircleShape();
                        shape.setRadius(f.getFloat("c"));
                    } else {
                        PolygonShape polygon = new PolygonShape();
                        if (f.has("b")) {
                            polygon.setAsBox(f.get("b").getFloat(0), f.get("b").getFloat(1));
                        } else {
                            polygon.set(f.get("v").asFloatArray());
                        }
                        shape = polygon;
                    }
                    FixtureDef fd = new FixtureDef();
                    fd.shape = shape;
                    fd.density = f.getFloat("d", 0f);
                    fd.friction = f.getFloat("fr", 0.2f);
                    fd.restitution = f.getFloat("re", 0f);
                    JsonValue filter = f.get("fl");
                    if (filter != null) {
                        fd.filter.categoryBits = (short) filter.getInt(0);
                        fd.filter.maskBits = (short) filter.getInt(1);
                        fd.filter.groupIndex = (short) filter.getInt(2);
                    }
                    Fixture fixture = data.body.createFixture(fd);
                    shape.dispose();
                    if (f.has("n")) {
                        maps.fixtures.put(f.getString("n"), fixture);
                    }
                }
            } catch (RuntimeException e) {
                failure = new PhysicsException("cannot load body " + b.getString("n", null), e);
            }
            JsonValue joints = root.get("j");
            for (JsonValue j = joints == null ? null : joints.child; j != null; j = j.next) try {
                Body a = getBody(j.getString("a"));
                Body b = getBody(j.getString("b"));
                float[] p = j.get("p").asFloatArray();
                Vector2 anchor = new Vector2(p[0], p[1]);
                JsonValue motor = j.get("m");
                Joint joint;
                if ("w".equals(j.getString("t"))) {
                    WheelJointDef def = new WheelJointDef();
                    def.initialize(a, b, anchor, new Vector2(j.get("x").getFloat(0), j.get("x").getFloat(1)));
                    JsonValue spring = j.get("s");
                    if (spring != null) {
                        def.frequencyHz = spring.getFloat(0);
                        def.dampingRatio = spring.getFloat(1);
                    }
                    if (motor != null) {
                        def.enableMotor = true;
                        def.motorSpeed = motor.getFloat(0);
                        def.maxMotorTorque = motor.getFloat(1);
                    }
                    joint = world.createJoint(def);
                } else if ("r".equals(j.getString("t"))) {
                    RevoluteJointDef def = new RevoluteJointDef();
                    def.initialize(a, b, anchor);
                    JsonValue limits = j.get("l");
                    if (limits != null) {
                        def.enableLimit = true;
                        def.lowerAngle = limits.getFloat(0);
                        def.upperAngle = limits.getFloat(1);
                    }
                    if (motor != null) {
                        def.enableMotor = true;
                        def.motorSpeed = motor.getFloat(0);
                        def.maxMotorTorque = motor.getFloat(1);
                    }
                    joint = world.createJoint(def);
                } else {
                    throw new IllegalArgumentException("unknown joint type");
                }
                maps.joints.put(j.getString("n"), joint);
                jointNames.add(j.getString("n"));
            } catch (RuntimeException e) {
                failure = new PhysicsException("cannot load joint " + j.getString("n", null), e);
            }
        } catch (RuntimeException e) {
            throw new PhysicsException("cannot load model", e);
        }
        if (failure != null) {
            throw failure;
        }
    }

    public int getBodyCount() {
        return bodyList.size();
    }

    /** In model order, so body0 comes first when the model lists it first. */
    public Body[] getBodies() {
        Body[] bodies = new Body[bodyList.size()];
        for (int i = 0; i < bodies.length; i++) {
            bodies[i] = bodyList.get(i).body;
        }
        return bodies;
    }

    public Body getBody(String name) {
        PhysicsBodyData data = (PhysicsBodyData) maps.bodies.get(name);
        return data == null ? null : data.body;
    }

    /**
     * Null once the world no longer holds the joint (destroyed directly or with one of its
     * bodies), since destroying a Box2D joint twice crashes.
     */
    public Joint getJoint(String name) {
        Joint joint = (Joint) maps.joints.get(name);
        if (joint == null || world == null) {
            return null;
        }
        world.getJoints(worldJoints);
        return worldJoints.contains(joint, true) ? joint : null;
    }

    /** The joints whose names start with prefix ("" for all) that the world still holds, in model order. */
    public Joint[] getJoints(String prefix) {
        ArrayList<Joint> found = new ArrayList<Joint>();
        for (String name : jointNames) {
            if (name.startsWith(prefix)) {
                Joint joint = getJoint(name);
                if (joint != null) {
                    found.add(joint);
                }
            }
        }
        return found.toArray(new Joint[found.size()]);
    }

    public Fixture getFixture(String name) {
        return (Fixture) maps.fixtures.get(name);
    }
}
