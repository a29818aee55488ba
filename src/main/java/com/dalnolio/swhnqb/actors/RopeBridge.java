/*
 * Builds a Box2D rope bridge between two bodies and draws it as a row of sprites. The constructor
 * spaces dynamic box segments along the line from start to end. It chains them with revolute
 * joints from startBody through each segment to endBody. Bodies and sprites stay in lists matched
 * by index. act copies each body's position and angle onto its sprite, draw renders the sprites,
 * and disposeBridge destroys the bodies in the shared GameScreen world.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.hillgame.road.RoadActor;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.menu.GameScreen;

import java.util.ArrayList;

public final class RopeBridge extends Actor {
	
	ArrayList sprites;
	ArrayList bodies;
	ArrayList joints;
	private float startX, endX;

	
	public RopeBridge(
			Body startBody, 
			Body endBody,
			Vector2 start, 
			Vector2 end
		) {
		Gdx.app.log(getClass().getName(), "new bridge: " + start.x + " " + end.x);
		// The unshifted x values are saved first, because start and end are then shifted in place,
		// which also changes the caller's vectors.
		this.startX = start.x;
		this.endX = end.x;
		start.add(-4, -2.4650002f);
		end.add(-4, -2.4650002f);
		final float segmentLength = 0.36f;
		
		float dist = end.dst(start);
		Vector2 segOffset = new Vector2();
		Vector2 tmp = new Vector2();
		// spacing is the line split into a whole number of segments. For a distance of 2.0, 2.0 /
		// 0.36 truncates to 5, so each step is 0.4 long.
		Vector2 spacing = new Vector2().set(end).sub(start).scl(1.0f / (int)(dist / segmentLength));
		this.bodies = new ArrayList();
		this.joints = new ArrayList();
		this.sprites = new ArrayList();
		final TextureAtlas atlas = 
				HillGame.getInstance().getAssetManager()
					.get( "frdata/gameplay.atlas", TextureAtlas.class );
		Sprite s = new Sprite(atlas.createSprite("bridge"));
	    BodyDef bodyDef = new BodyDef();
	    bodyDef.type = BodyType.DynamicBody;
	    bodyDef.allowSleep = true;
	    bodyDef.awake = false;
	    segOffset.set(end).sub(start);
	    bodyDef.angle = MathUtils.degreesToRadians * segOffset.angle();
	    
	    Body bodyLast = null;
	    RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.collideConnected = false;
		jointDef.enableMotor = false;
		jointDef.enableLimit = false;
		
		FixtureDef fixtureDef = new FixtureDef();
		Body segmentBody;
		Joint segmentJoint;
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(0.21f, 0.065f);
		for (int i = 0; i < (int)(dist / segmentLength); i++) 
		{
	        // Segment i is centred half a step past joint i, so the centres fall at 0.5, 1.5, 2.5
	        // and so on steps from start.
	        bodyDef.position.set(tmp.set(start)
	        		.add(segOffset.set(spacing).scl(0.5f + i)));
	        segmentBody = GameScreen.world.createBody(bodyDef);
	        segmentBody.setUserData(524288);
	        fixtureDef.restitution = 0.15f;
	        fixtureDef.density = 10;
	        fixtureDef.friction = RoadActor.surfaceFriction[GameState.stage.ordinal()];
	        // Collision category 8 with mask 35, which covers bits 1, 2 and 32.
	        fixtureDef.filter.categoryBits = 8;
	        fixtureDef.filter.maskBits = 35;
	        fixtureDef.shape = shape;
	        segmentBody.createFixture(fixtureDef);
	        segmentBody.getFixtureList().get(0).setUserData(524288);
	        this.bodies.add(segmentBody);
	        // Each segment gets its own sprite copy, placed at the body's metres times 100 and
	        // centred on it.
	        s = new Sprite(s);
	        s.setPosition(
	        		segmentBody.getPosition().x * 100.0f - s.getWidth() / 2.0f, 
	        		segmentBody.getPosition().y * 100.0f - s.getHeight() / 2.0f);
	        s.setRotation(segmentBody.getAngle() * 180 / (float)Math.PI);
	        this.sprites.add(s);

            // join to previous segment, unless first one
            jointDef.initialize(i == 0 ? startBody : bodyLast, segmentBody, 
            		tmp.set(start).add(segOffset.set(spacing).scl(i)));
            // Joint i is anchored i steps along the line, at the near end of segment i.
            segmentJoint = GameScreen.world.createJoint(jointDef);
            this.joints.add(segmentJoint);
            Gdx.app.log(getClass().getName(), "bodyLast: " + segmentBody + " " + i);
            bodyLast = segmentBody;
        }
		// Box2D copies the shape into each fixture, so the template can be freed after the loop.
		shape.dispose();
		
		// join last bridge segment to the end body
		Gdx.app.log(getClass().getName(), "bodyLast: " + bodyLast + " " + endBody + " " + end);
        // The last segment is pinned to endBody at the shifted end point.
        jointDef.initialize(bodyLast, endBody, end);
        segmentJoint = GameScreen.world.createJoint(jointDef);
        this.joints.add(segmentJoint);
	}
	
	public final void disposeBridge() {
		Gdx.app.log(getClass().getName(), "dispose bridge");
		// In Box2D, destroying a body also destroys its joints, so the joints are only cleared
		// from the list.
		for (Body body : (ArrayList<Body>) bodies)
		{
			GameScreen.world.destroyBody(body);
		}
		bodies.clear();
		joints.clear();
		sprites.clear();
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		// match each sprite's position and rotation to its body
	    Body body;
		// Sprite n follows body n, so both lists must keep the same order and length.
		for(int n = 0; n < this.sprites.size(); n++)
		{
			// An inactive body is made active again. The sprite centre is the body's metres times
			// 100 plus (400, 240), so a body at (1, 0.5) centres its sprite at (500, 290).
			body = (Body) this.bodies.get(n);
			if(!body.isActive()) {
				body.setActive(true);
			}
			((Sprite)this.sprites.get(n)).setPosition(
				400 + (body.getPosition().x * 100.0f 
				- ((Sprite)this.sprites.get(n)).getWidth() / 2), 
				(body.getPosition().y * 100.0f) 
				- ((Sprite)this.sprites.get(n)).getHeight() / 2 + 240);
			((Sprite)this.sprites.get(n)).setRotation(body.getAngle() * 180 / (float)Math.PI);
		}
	}
	
    /**
    * Draw the entire bridge, from first segment to last.
    */
    @Override
	public final void draw(Batch batch, float parentAlpha) {
    	for(Sprite sprite : (ArrayList<Sprite>)sprites) {
    		sprite.draw(batch);
    	}
	}
}
