/*
 * Drives one pooled walker: a skeleton animation drawn in pixel space plus a kinematic Box2D body
 * that follows its trunk bone. place sets it on the ground at a map x by a vertical ray cast. Each
 * act call then steps it left, holds it still wherever the bridge ray hits, re-casts for the
 * ground height and moves the body to the trunk's new centre and angle. die swaps in a kill
 * animation and a splat; the next act drops items and parks the body, and draw plays the kill
 * animation until state becomes 4. Pixel and world coordinates differ by an offset of (400, 240)
 * and a factor of 100.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galreria.app.R;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.DriverType;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.menu.GameScreen;
import com.dalnolio.swhnqb.menu.GameStage;
import com.dalnolio.swhnqb.menu.TutorialStage;
import com.galreria.mission.ui.AchievementManager;
import com.dalnolio.hillgame.road.ShapeRegistry;
import com.audio.sound.SoundManager;
import anim.skeleton.AnimationPlayer;
import anim.skeleton.ArmatureXmlParser;
import anim.skeleton.Skeleton;
import anim.skeleton.SpriteNode;
import app.armature.data.SkeletonData;

import java.util.ArrayList;

public final class Zombie extends Actor {
	private static short nextBodyId = 1;
	public static float[] killImpulses = new float[]{0.01f, 0f, 0.1f, 0.01f, 0.1f,
			0.1f, 0.001f, 0.001f, 0.001f, 0.1f, 0.1f};
	private int groupCount;

	TextureAtlas atlas;
	Animation currentAnimation;
	/**
	 * Link to the next idle zombie of the same type in ZombiePool's per-type free list; obtain
	 * sets it to null while the zombie is in use.
	 */
	public Zombie nextInPool;
	float offsetX = 0f;
	float offsetY = 0f;
	AnimationPlayer animationPlayer;
	private Skeleton skeleton;
	private SkeletonData skeletonData;
	Body body;
	/**
	 * Chooses the skeleton file, the walkSpeeds entry by ordinal and the boost dropped after a
	 * kill.
	 */
	DriverType type;
	float angle;
	SpriteNode trunkBone;
	/**
	 * killed is set by die, dead by act once the kill follow-up has run; killed without dead means
	 * the drop is still pending. place clears both.
	 */
	boolean dead = false;
	Vector2 bodyCenter = new Vector2();
	float deadTime = 0f;
	float spawnDelay = 0f;
	float spareTime = 0f;
	Vector2 rayStart = new Vector2();
	Vector2 rayEnd = new Vector2();
	private boolean killed = false;
	Vector2 effectPos = new Vector2();
	/**
	 * 0 after place, 2 after die, 4 once the zombie falls too far behind or its kill animation has
	 * ended.
	 */
	int state = 0;
	float[] walkSpeeds = null;

	{
		// One entry per DriverType ordinal: the pixels stepped per act call, also halved to give
		// the animation speed.
		walkSpeeds = new float[] { 1.35f, 1.0f, 1.4f, 1.1f, 1.2f,
				1.05f, 1.5f, 1.45f, 1.3f, 1.25f,
				1.15f
		};
	}
	
	public Zombie(final DriverType type) {
		super();
		this.type = type;
		atlas = HillGame.getInstance().getAssetManager().get("frdata/zombie.atlas", TextureAtlas.class);
		
		switch (type) {
			case Boy:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.boy_skeleton);
				break;
				
			case Girl:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.girl_skeleton);
				break;
				
			case Gobi:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.map2_skeleton);
				break;
				
			case Indian:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.india_skeleton);
				break;
				
			case Miner:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.miner_skeleton);
				break;
				
			case OldMan1:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.oldman1_skeleton);
				break;
				
			case OldMan2:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.oldman2_skeleton);
				break;
				
			case OldWoman:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.oldwoman_skeleton);
				break;
				
			case SnowMan:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.snowman_skeleton);
				break;
				
			case Toller:
				skeletonData = ArmatureXmlParser.loadSkeleton(R.layout.toller_skeleton);
				break;
				
			default:
				new GdxRuntimeException("can't be here.");
				break;
		}
		
		skeleton = skeletonData.createSkeleton("zombie");
		skeleton.setAtlas(HillGame.getInstance().getAssetManager().get("frdata/zombie.atlas",
				TextureAtlas.class));
		// Animation speed follows walk speed: the type with ordinal 0 plays at 1.35 * 0.5 = 0.675.
		skeleton.timer.setSpeed(walkSpeeds[type.ordinal()] * 0.5f);
		
		animationPlayer = skeleton.timer;
		animationPlayer.start("walk", -1, -1, true, -2);
		skeleton.setScale(0.87f);
		BodyDef bodyDef = new BodyDef();
		FixtureDef fixDef = new FixtureDef();
		final PolygonShape shape = new PolygonShape();
		final ArrayList<SpriteNode> bones = skeleton.getBones();
		for (SpriteNode s : bones) {
			// Only bones whose name contains "trunk" get a body. If several match, each gets one,
			// but body, angle and trunkBone keep the last.
			if (!s.name.contains("trunk"))
				continue;
			Vector2[] verts = s.getCorners();
			
			Gdx.app.log(getClass().getName(), "trunkName: " + s.name);
			ShapeRegistry.getInstance();
			final Vector2[] shapeVertices = ShapeRegistry.getShape(s.name);
			
			// Flips the sign of each corner's y before the centre and angle are taken from them;
			// act repeats the same flip.
			for (int i = 0; i < verts.length; i++)
				verts[i].set(verts[i].x, -verts[i].y);
			
			// The centre is the mean of the first four corners, so getCorners must return at least
			// four.
			bodyCenter.set(
					(verts[0].x + verts[1].x + verts[2].x + verts[3].x)/4.0f,
					(verts[0].y + verts[1].y + verts[2].y + verts[3].y)/4.0f
			);
			
			// Scales the registered outline from pixels to world units, e.g. (50, -20) becomes
			// (0.5, -0.2).
			for (int i = 0; i < shapeVertices.length; i++)
				shapeVertices[i].set(shapeVertices[i].x / 100, shapeVertices[i].y / 100);
			
			bodyDef.type = BodyType.KinematicBody;
			bodyDef.awake = false;
			bodyDef.allowSleep = true;
			// The body starts asleep at (-10, -10); place wakes nothing, and act positions it by
			// setTransform.
			bodyDef.position.set(-10, -10);
			bodyDef.angle = angleBetween(verts[0], verts[1]);
			
			Body body = GameScreen.world.createBody(bodyDef);
			// The body carries this Zombie, while its fixture carries the int part code set below.
			body.setUserData(this);
			shape.set(shapeVertices);
			fixDef.shape = shape;
			// Box2D lets this fixture collide only with fixtures whose category bits include 1 and
			// whose mask includes 2.
			fixDef.filter.categoryBits = 2;
			fixDef.filter.maskBits = 1;
			nextBodyId = (short) (++nextBodyId % 65535);
			fixDef.density = 1.0f;
			body.createFixture(fixDef);
			Fixture f = body.getFixtureList().get(0);
			// body part code stored on the fixture
			int userData = 0;
			// Only names that also contain "trunk" reach this chain, because the rest were skipped
			// above; a name with none of these prefixes keeps the code 0.
			if (s.name.startsWith("head"))
				userData = 131073;
			else if (s.name.startsWith("armL"))
				userData = 131074;
			else if (s.name.startsWith("armR"))
				userData = 131075;
			else if (s.name.startsWith("footL"))
				userData = 131076;
			else if (s.name.startsWith("footR"))
				userData = 131077;
			else if (s.name.startsWith("legL"))
				userData = 131078;
			else if (s.name.startsWith("legR"))
				userData = 131079;
			else if (s.name.startsWith("trunk"))
				userData = 131080;
			f.setUserData(userData);
			this.body = body;
			angle = bodyDef.angle;
			trunkBone = s;
		}
		// One shape object serves every trunk fixture, so it is freed once, after the loop.
		shape.dispose();
	}
	
	/**
	 * Parks the body at (-10, -10), asleep and inactive, so it takes no part in the simulation
	 * until place activates it again.
	 */
	public final void hide() {
		body.setTransform(-10, -10, 0);
		body.setAwake(false);
		body.setActive(false);
	}
	
	/**
	 * Gives the direction from v1 to v2 in radians, in -π..π. asin alone covers only -π/2..π/2, so
	 * the signs of dx and dy fix the quadrant. With v1 (0,0) and v2 (-1,1), asin gives π/4 and the
	 * result is π - π/4 = 3π/4. With v2 (-1,-1), asin gives -π/4 and the result is -π + π/4 =
	 * -3π/4. The first and fourth quadrants keep the asin value.
	 */
	private static float angleBetween(Vector2 v1, Vector2 v2) {
		float angle = (float) Math.asin((v2.y - v1.y) / v2.dst(v1));
		final float dx = v2.x - v1.x;
		final float dy = v2.y - v1.y;
		if (dx >= 0
				&& dy >= 0) {
		} else if (dx <= 0 && dy >= 0)
			angle = (float) Math.PI - angle;
		else if (dx <= 0 && dy <= 0)
			angle = (float) -Math.PI - angle;
		return angle;
	}
	
	/**
	 * Readies a new or pooled zombie at pixel x mapOffset.x; mapOffset.y is not read. It clears
	 * the kill flags and state, activates the body and sets the skeleton on the ground found
	 * below. groupCount is kept for the progress that die records.
	 */
	public final void place(final Vector2 mapOffset, int groupCount) {
		this.groupCount = groupCount;
		body.setActive(true);
		body.setAwake(false);
		dead = false;
		killed = false;
		state = 0;
		
		// Vertical cast from world y 50 down to -50 at world x (pixel x - 400) / 100; mapOffset.x
		// 1200 gives x 8.
		rayStart.set((mapOffset.x - 400f) / 100f, 50f);
		rayEnd.set((mapOffset.x - 400f) / 100f, -50f);
		// After reset a miss leaves y at -500. A hit at world y 0.5 puts the zombie at 0.5 * 100 +
		// 240 = 290 pixels, while a miss puts it at -49760.
		surfaceRay.reset();
		GameScreen.world.rayCast(surfaceRay, rayStart, rayEnd);
		float y = surfaceRay.hitPoint.y;
		Gdx.app.log(getClass().getName(), "put y: " + y);
		y = y*100 + 240f;
		skeleton.setOffset(mapOffset.x, y);
		// groundPos is the pixel point that act steps from and that the kill drop is placed from.
		groundPos.set(mapOffset.x, y);
		skeleton.update();
	}
	
	Vector2 groundPos = new Vector2();
	SurfaceRayCallback surfaceRay = new SurfaceRayCallback(this);
	BridgeRayCallback bridgeRay = new BridgeRayCallback(this);
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		// While paused or after game over nothing runs, not even the check for falling behind.
		if (GameScreen.paused || HillGame.getInstance().getGameScreen().getGameStage().isGameOver())
			return;

		// More than 800 pixels behind GameState.tilt: every later act call only sets state 4
		// again.
		if (skeleton.getX() < GameState.tilt - 800f) {
			Gdx.app.log(getClass().getName(), "remove zombie: " + type);
			state = 4;
			return;
		}
		
		if (killed) {
			// die sets state 2 and killed, and setting dead at the end keeps later act calls from
			// repeating the drop, so this block runs once per kill.
			if (state == 2 && !dead) {
				Gdx.app.log(getClass().getName(), "zombie dead: " + type);
				SoundManager.getInstance().play(19);
				// spawn enabler
				Gdx.app.log(getClass().getName(), "item pos: " + groundPos);
				// With groundPos (1200, 290) and the camera at (1000, 240), itemPos below is (600,
				// 290).
				Vector3 cameraPos = HillGame.getInstance().getGameScreen().getWorldStage().getCamera().position;
				// Converts groundPos to camera-relative coordinates.
				Vector2 itemPos = new Vector2(groundPos.x - cameraPos.x + 400f,
						groundPos.y - cameraPos.y + 240f);
				Gdx.app.log(getClass().getName(), "vector2 pos: " + itemPos);
				// Toller, Gobi, Indian, SnowMan and Miner drop a boost; the other types pass null
				// to SkillItemPool.obtain, and only a non-null item is added to the stage.
				BoostType boostType = null;
				switch (type) {
					case Toller:
						boostType = BoostType.Gold;
						break;
						
					case Gobi:
						boostType = BoostType.Boom;
						break;
						
					case Indian:
						boostType = BoostType.Power;
						break;
						
					case OldMan1:
						break;
					case OldMan2:
						break;
					case OldWoman:
						break;
					case SnowMan:
						boostType = BoostType.Speed;
						break;
					case Miner:
						boostType = BoostType.Oil;
						break;
					default:
						break;
				}
				SkillItem item = SkillItemPool.obtain(boostType, itemPos);
				// Coins come only while groundPos.x is less than tilt + 800 and the tutorial is
				// done.
				if (800f + GameState.tilt > groundPos.x
						&& GameState.teachDone)
					CoinSpawner.getInstance().spawnCoins(itemPos);
				if (item != null)
					HillGame.getInstance().getGameScreen().getGameStage().getRoot().addActor(item);
				
				// Unlike hide, this leaves the body active and only moves it away asleep.
				body.setTransform(-10, -10, 0);
				body.setAwake(false);
				dead = true;
			}
			return;
		}

		skeleton.update();

		// Steps left by the type's walkSpeeds value once per act call, not scaled by delta.
		float x = groundPos.x - walkSpeeds[type.ordinal()];
		// With groundPos.x 1200 and a step of 1.35, x is 1198.65 and the ray runs at world x
		// 7.9865.
		rayStart.set((x - 400f) / 100f, 50f);
		rayEnd.set((x - 400f) / 100f, -50f);
		
		bridgeRay.hitPoint.set(bridgeRay.missPoint);
		GameScreen.world.rayCast(bridgeRay, rayStart, rayEnd);
		// A bridge hit leaves hitPoint.y below missPoint's 100, so the step is skipped and
		// groundPos, skeleton and body keep last frame's place.
		if (bridgeRay.hitPoint.y < bridgeRay.missPoint.y)
			return;
		
		// Same vertical line again for the ground; reaching here means no 524288 body was
		// accepted, so only a 262144 body can set the height.
		rayStart.set((x - 400f) / 100f, 50f);
		rayEnd.set((x - 400f) / 100f, -50f);
		surfaceRay.reset();
		GameScreen.world.rayCast(surfaceRay, rayStart, rayEnd);
		float y = surfaceRay.hitPoint.y;
		y = y * 100f + 240f;
		
		skeleton.setOffset(x, y);
		groundPos.set(x, y);
		// offsetX and offsetY remove the (400, 240) pixel offset, so the trunk position below can
		// be turned into world units.
		offsetX = x - 400f;
		offsetY = y - 240f;
		// Same flip and four-corner mean as in the constructor, taken from the trunk bone stored
		// there.
		Vector2[] verts = trunkBone.getCorners();
		for (int i = 0; i < verts.length; i++)
			verts[i].set(verts[i].x, -verts[i].y);
		bodyCenter.set(
				(verts[0].x + verts[1].x + verts[2].x + verts[3].x)/4.0f,
				(verts[0].y + verts[1].y + verts[2].y + verts[3].y)/4.0f
		);
		// For example, offsetX 798.65 and a corner mean x of 10 give (798.65 + 10) / 100 = 8.0865
		// in world x.
		bodyCenter.set(
				(offsetX + bodyCenter.x) / 100.0f,
				(offsetY + bodyCenter.y) / 100.0f
		);
		body.setTransform(bodyCenter.x, bodyCenter.y,
				angleBetween(verts[0], verts[1]));
	}
	
	/**
	 * Acts only on the first call after place, which clears killed. It records progress 3 with
	 * groupCount and picks one of the three kill animations; random(1, 3) includes both ends. It
	 * then sets effectPos and may add a splat.
	 */
	public final void die() {
		if (!killed) {
			AchievementManager.recordProgress(3, groupCount);
			killed = true;
			state = 2;
			switch (MathUtils.random(1, 3)) {
				case 1:
					currentAnimation = kill1Anim;
					break;
					
				case 2:
					currentAnimation = kill2Anim;
					break;
					
				case 3:
					currentAnimation = kill3Anim;
					break;
					
				default:
					currentAnimation = kill1Anim;
					break;
			}
			final Vector2 position = body.getPosition();
			// Turns the body's world position back into pixels shifted 90 left and down: a body at
			// (2, 0.5) gives (510, 200).
			final float x = 400f + position.x * 100 - 90;
			final float y = 240f + position.y * 100 - 90;
			effectPos.set(x, y);
			final GameStage stage = HillGame.getInstance().getGameScreen().getGameStage();

			// A splat effect is added only while the static GameStage.splatCount is below 3, and it is
			// removed again if no GameStage.splatSlots entry holds -1.
			if (GameStage.splatCount < 3) {
				GameStage.splatCount++;
				final TimedAnimationEffect effect = new TimedAnimationEffect();
				stage.addActor(effect);
				boolean isAllSlotFilled = true;
				for (int i = 0; i < GameStage.splatSlots.length; i++) {
					if (GameStage.splatSlots[i] == -1) {
						isAllSlotFilled = false;
						break;
					}
				}
				if (isAllSlotFilled)
					effect.remove();
				else {
					SoundManager.getInstance().play(22);
					// Draws slot numbers 1 to 5 at random until one holds -1, marks it 1 and
					// stores it in effect.slotIndex, which picks the matching frame set.
					int slotIndex = MathUtils.random(1, 5);
					while (GameStage.splatSlots[slotIndex] != -1)
						slotIndex = MathUtils.random(1, 5);
					GameStage.splatSlots[slotIndex] = 1;
					effect.slotIndex = slotIndex;
					switch (slotIndex) {
						case 1:
							effect.currentAnimation = effect.frames1;
							break;
						case 2:
							effect.currentAnimation = effect.frames2;
							break;
						case 3:
							effect.currentAnimation = effect.frames3;
							break;
						case 4:
							effect.currentAnimation = effect.frames4;
							break;
						case 5:
							effect.currentAnimation = effect.frames5;
							break;
						default:
							effect.currentAnimation = effect.frames1;
							break;
					}
					// The size of frame 10 bounds the random spot, keeping the splat within 800
					// pixels across and between y 50 and 480.
					final int xx = MathUtils.random(0, 800 - ((TextureRegion) effect.currentAnimation.getKeyFrame(10)).getRegionWidth());
					final int yy = MathUtils.random(50, 480 - ((TextureRegion) effect.currentAnimation.getKeyFrame(10)).getRegionHeight());
					effect.position.set(xx, yy);
					effect.rotation = MathUtils.random(0, 360);
					effect.scale = MathUtils.random(0.5f, 1.2f);
					effect.stateTime = -0.5f;
				}
			}

			// Kills count toward the tutorial only until GameState.teachDone.
			if (!GameState.teachDone)
				TutorialStage.crushCount++;
		}
	}
	
	/**
	 * Instance initializers run before the constructor body for each new Zombie, so bomb.atlas
	 * must be loaded in the asset manager by then; each frame lasts 1/8 s.
	 */
	Animation kill1Anim = new Animation(1/8f, HillGame.getInstance()
			.getAssetManager().get("frdata/bomb.atlas",
			TextureAtlas.class).findRegions("kill1"));
	Animation kill2Anim = new Animation(1/8f, HillGame.getInstance()
			.getAssetManager().get("frdata/bomb.atlas",
					TextureAtlas.class).findRegions("kill2"));
	Animation kill3Anim = new Animation(1/8f, HillGame.getInstance()
			.getAssetManager().get("frdata/bomb.atlas",
					TextureAtlas.class).findRegions("kill3"));

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// deadTime stays 0 until a kill, so the kill animation starts from its first frame.
		if (!killed) {
			skeleton.draw(batch);
			deadTime = 0;
		} else {
			// Between die and the next act, killed is set but dead is not, so nothing is drawn.
			if (dead) {
				// Time comes from the frame delta, not from act, so it advances even while act
				// returns early.
				deadTime += Gdx.graphics.getDeltaTime();
				if (!currentAnimation.isAnimationFinished(deadTime)) {
					final TextureRegion r = (TextureRegion) currentAnimation.getKeyFrame(deadTime);
					// Copies the current tint so it can be restored after drawing at 0.8 alpha.
					final Color oldColor = batch.getColor().cpy();
					batch.setColor(1f, 1f, 1f, 0.8f);
					// Drawn at whole-pixel positions, scaled by 0.65 around the region's centre.
					batch.draw(r, (int) effectPos.x, (int) effectPos.y,
							r.getRegionWidth() / 2, r.getRegionHeight() / 2,
							r.getRegionWidth(), r.getRegionHeight(),
							0.65f, 0.65f, 0);
					batch.setColor(oldColor);
				} else {
					// Every draw after the animation ends sets state 4 and logs again, until the
					// zombie is placed anew.
					state = 4;// die out
					Gdx.app.log(getClass().getName(), "recyling...: " + type.name());
				}
			}
		}
	}
}
