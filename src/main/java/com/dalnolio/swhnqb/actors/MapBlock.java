/*
 * Builds a static polygon body in the shared GameScreen world, plus a matching "block" image from
 * the atlas picked by the current GameState.stage, and draws that image as a scene2d actor. The
 * body and its one fixture both carry the user data 1048576, a value that neither
 * SurfaceRayCallback nor BridgeRayCallback accepts. placeImage centres the image on (originX,
 * originY), and destroyBody removes the body from the world.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnolio.hillgame.FHillActivity;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.menu.GameScreen;

public final class MapBlock extends Actor {
	/**
	 * Pixel point that placeImage makes the image's centre: half the image's size is subtracted,
	 * so this is not its corner.
	 */
	private final float originX = -200;
	private final float originY = 240f;
	
	Body body;
	Image image;

	public MapBlock() {
		BodyDef def = new BodyDef();
		def.type = BodyType.StaticBody;
		def.awake = false;
		def.allowSleep = true;
		def.position.set(-6f, 0);
		body = GameScreen.world.createBody(def);
		FixtureDef fixDef = new FixtureDef();
		final PolygonShape shape = new PolygonShape();
		// Hull points in pixels, given to shape.set as seven x,y pairs in order.
		final float[] verts = new float[] {
				-54.8082f,78.4948f,
				-96.3698f,19.9693f,
				-86.6155f,-16.503f,
				-39.1166f,-89.8719f,
				56.3054f,-80.9659f,
				97.8669f, 13.6079f,
				50.7921f,81.8876f
		};
		// Scales to world units at 100 pixels each, so the first point (-54.8082, 78.4948) becomes
		// (-0.548082, 0.784948).
		for (int i = 0; i < verts.length; i++)
			verts[i] = verts[i] / 100f;
		
		shape.set(verts);
		fixDef.shape = shape;
		body.createFixture(fixDef);
		// Box2D keeps its own copy of the shape inside the fixture, so freeing the PolygonShape
		// here leaves the fixture intact.
		shape.dispose();
		body.setUserData(1048576);
		
		Fixture fixture = body.getFixtureList().get(0);
		fixture.setUserData(1048576);
		// Each listed stage takes the region named "block" from its own atlas; FOREST and TEACH
		// share map1.atlas.
		switch (GameState.stage) {
			case ALIEN_PLANET:
				atlas = ((FHillActivity) Gdx.app).getGame().getAssetManager().get("frdata/space.atlas", TextureAtlas.class);
				break;
			case ARCTIC:
				atlas = ((FHillActivity) Gdx.app).getGame().getAssetManager().get("frdata/snow.atlas", TextureAtlas.class);
				break;
			case CAVE:
				atlas = ((FHillActivity) Gdx.app).getGame().getAssetManager().get("frdata/mine.atlas", TextureAtlas.class);
				break;
			case FOREST:
			case TEACH:
				atlas = ((FHillActivity) Gdx.app).getGame().getAssetManager().get("frdata/map1.atlas", TextureAtlas.class);
				break;
			case GOBI:
				atlas = ((FHillActivity) Gdx.app).getGame().getAssetManager().get("frdata/map2.atlas", TextureAtlas.class);
				break;
			case ROAD:
				atlas = ((FHillActivity) Gdx.app).getGame().getAssetManager().get("frdata/road.atlas", TextureAtlas.class);
				break;
		}
		image = new Image(atlas.findRegion("block"));
	}
	
	TextureAtlas atlas;
	
	public final void destroyBody() {
		GameScreen.world.destroyBody(body);
	}
	
	public final void placeImage() {
		image.setPosition(
				originX - image.getWidth() / 2,
				originY - image.getHeight() / 2
				);
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		image.draw(batch, parentAlpha);
	}
}
