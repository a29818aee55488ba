package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.dalnolio.swhnqb.menu.GameScreen;

// bomb pooling utility

public final class BombPool {

	public static Bomb pooled;

	/**
	 * Takes a bomb from the free list or builds a new one, then gives it a fresh animation and a
	 * body on the terrain under pos.x.
	 */
	public static Bomb obtain (Vector2 pos) {
		Bomb bomb;
		if (pooled == null){
			bomb = new Bomb(); // each bomb has rays and images
		}else{
			bomb = pooled;
			pooled = pooled.next;
		}
		bomb.next = null;
		
		// set animation
		bomb.animation = new Animation<TextureRegion>(0.1f, bomb.atlas.findRegions("bomb"));

		BodyDef def = new BodyDef();
		// find the terrain to create the body on
		float x = (pos.x-400f)/100f;
		bomb.rayStart.set(x, 50); // rays 50 away, in either direction
		bomb.rayEnd.set(x, -50);
		// Vertical cast from y 50 down to y -50; the ground height is taken from the callback's
		// hit point.
		GameScreen.world.rayCast(bomb.callback, bomb.rayStart, bomb.rayEnd);
		float y = bomb.callback.hitPoint.y;
		
		def.type = BodyType.DynamicBody;
		def.allowSleep = true;
		// Starts asleep, so it stays where it was placed until a contact wakes it.
		def.awake = false;
		// Raised 0.2 m so the box starts above the ground hit.
		def.position.set(x, y+0.2f);
		
		FixtureDef fDef = new FixtureDef();
		
		PolygonShape shape = new PolygonShape();
		// The box is 8 px smaller than the image on each axis, in metres, halved because setAsBox
		// takes half extents.
		shape.setAsBox((bomb.image.getWidth()-8f)/100f/2f, (bomb.image.getHeight()-8f)/100f/2f);

		fDef.shape = shape;
		fDef.density = 1;
		fDef.filter.categoryBits = 16;
		fDef.filter.maskBits = 13;

		bomb.body = GameScreen.world.createBody(def);
		bomb.body.createFixture(fDef);
		
		// for bomb collision handling
		bomb.body.getFixtureList().get(0).setUserData(2097152);
		bomb.body.setUserData(bomb); // user data tells this is a bomb body
		
		// Safe to free once the fixture exists, because Box2D copies the shape.
		shape.dispose();
		
		bomb.image.setVisible(true);
		
		return bomb;
	}

	public static void clear(){
		pooled = null;
	}
	
	/**
	 * Pushes the bomb onto the free list, removes its body from the world, taken or not, and
	 * clears detonated, so the next obtain starts unexploded.
	 */
	public static void recycle (Bomb bomb) {
		bomb.next = pooled;
		pooled = bomb;
		
		bomb.detonated = false;
		GameScreen.world.destroyBody(bomb.body);
		
		bomb.body = null;
	}
	
	/**
	 * Seeds the free list with one bomb so the first obtain reuses it.
	 */
	public static void init() {
		pooled = new Bomb();
	}
}
