package com.dalnolio.swhnqb.actors;

import android.util.FloatMath;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.FHillActivity;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.menu.TutorialStage;
import com.galreria.mission.ui.AchievementManager;

// BOMB ACTOR

public final class Bomb extends Actor {
	/**
	 * Image shown until detonation; its position and rotation follow the body each frame.
	 */
	Image image; // oil
	TextureAtlas atlas; // bomb atlas
	Animation<TextureRegion> animation; // explosion anim
	Body body; // body (dynamic/static, depends on state)
	
	Vector2 rayStart, rayEnd; // source/dest vectors for ray proximity detection
	BombRayCallback callback; // callback object to get report of ray result
		
	boolean detonated; // true once oil caught on fire
	float animTime; // seconds across which explosion animation plays

	/**
	 * Links pooled bombs into BombPool's singly linked free list; null while the bomb is in use.
	 */
	Bomb next; // for pooling
	
	public Bomb () {
		detonated = false;
		
		// the body and the animation are created in BombPool.obtain()
		// this constructor is used by BombPool to initialize pooled recyclable bombs
		rayStart = new Vector2();
		rayEnd = new Vector2();
		
		animTime = 0;
		
		atlas = HillGame.getInstance().getAssetManager().get("frdata/bomb.atlas", TextureAtlas.class);
		image = new Image(HillGame.getInstance().getAssetManager().get("frdata/gameplay.atlas", TextureAtlas.class).findRegion("oil"));
		image.setOrigin(image.getWidth()/2f, image.getHeight()/2f);

		callback = new BombRayCallback(this); // ray callback with ref to this bomb
	}
	
	/**
	 * Runs only once per use; the detonated flag makes repeat calls no-ops until BombPool.recycle
	 * clears it.
	 */
	public final void explode() {
		if (!detonated) {
			detonated = true;
			if (!GameState.teachDone)
				if (GameState.tilt > 3000)
					TutorialStage.refuelRequested = true;
			
			SoundManager.getInstance().play(11);
			
			// A static sensor stops moving and no longer pushes other bodies, but Box2D still
			// reports its contacts.
			// Contacts call this inside the world step, where Box2D refuses a type change: it is
			// made just before the next frame.
			final Body exploded = body;
			Gdx.app.postRunnable(() -> exploded.setType(BodyType.StaticBody));
			body.getFixtureList().get(0).setSensor(true); // make body sensor
			
			image.setVisible(false); // hide image, draw later via animation
			image.remove();
			// Restart the explosion from its first frame; draw() advances it from here.
			animTime = 0f;
			
			((FHillActivity)Gdx.app).getGame().getGameScreen().getGameStage().getFuelGauge().refill();
			AchievementManager.recordEvent(1);
		}
	}
	
	@Override
	public final void act(float dt) {
		super.act(dt);
		if (!detonated) {
			// World to screen: 100 pixels per metre, origin at (400, 240). Example: body x 1.5 m
			// gives 550 minus half the image width.
			image.setPosition(400+body.getPosition().x*100-image.getWidth()/2f, 240+body.getPosition().y*100-image.getHeight()/2f);		
			image.setRotation(GameState.radToDeg(body.getAngle()));
		}
	}
	
	@Override
	public final void draw(Batch sb, float pa) {		
		if (!detonated) {
			image.draw(sb, pa);
		} else {
			// Once the animation has finished, a detonated bomb draws nothing but stays in the
			// spawner's list.
			if (!animation.isAnimationFinished(animTime)) { // explosive anim
				// Time advances by the render delta here, not by act's dt.
				animTime += Gdx.graphics.getDeltaTime();

				TextureRegion frame = animation.getKeyFrame(animTime, false); // pick next frame
				
				//TODO cache
				Vector2 center = new Vector2(); // draw on corners offset by rot
				// Half the diagonal from the bottom-left corner, turned by the image rotation.
				// Example: a 40x30 image gives 25 and atan(0.75) = 0.6435 rad, so at rotation 0
				// the offset is (20, 15), the centre.
				float halfDiagonal = Vector2.len(image.getWidth(), image.getHeight())/2f; // len half of diagonal
				float offset = (float)Math.atan(image.getHeight()/image.getWidth()); // angle original
				float angle = image.getRotation()*MathUtils.degreesToRadians; // radians
				float xOffset = halfDiagonal*FloatMath.cos(offset+angle); // use trig for real rotated x
				float yOffset = halfDiagonal*FloatMath.sin(offset+angle);
				float x = xOffset+image.getX();
				float y = yOffset+image.getY();
				center.set(x, y);

				sb.draw(frame, center.x-frame.getRegionWidth()/2, center.y-frame.getRegionHeight()/2, frame.getRegionWidth(), frame.getRegionHeight());				
			}
		}
	}
}
