/*
 * Draws the animated main menu on MenuScreen's stage: two copies of a cover image scrolling
 * endlessly, a skeleton car with spinning wheel flashes, then the logo, shade and sound, music and
 * play buttons as child actors. The gift image for the truck offer is added only while the offer
 * is active, and LimitTimeOffer.active is set to match. Clicks go to LevelStartListener,
 * SoundToggleListener and MusicToggleListener, and gift taps go to TruckOfferListener. The menu
 * atlas must already be loaded in the asset manager.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galreria.racing.R;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.VehicleType;
import com.game.ui.text.LayeredRegionDrawable;
import anim.skeleton.AnimationPlayer;
import anim.skeleton.ArmatureXmlParser;
import anim.skeleton.Skeleton;
import app.armature.data.SkeletonData;

public final class MainMenu extends Group {
	MenuScreen game;

	TextureAtlas atlas;
	Sprite coverSprite;
	private TextureRegion coverRegion;
	Image logoImage;
	Image shadeImage;
	Button soundButton;
	Button musicButton;
	Button playButton;
	Image giftImage;
	Image leftWheelFlash;
	Image rightWheelFlash;

	SkeletonData carLayout;
	Skeleton walkCar;
	AnimationPlayer carAnimation;

	public MainMenu(MenuScreen game) {
		this.game = game;
		this.atlas = game.game.getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);

		this.coverSprite = atlas.createSprite("cover");
		this.coverRegion = atlas.findRegion("cover");

		this.logoImage = new Image(atlas.findRegion("logo"));

		// Zero borders make the whole region stretch, and the 480 middle height gives a
		// full-height strip that is placed flush with the right edge below.
		NinePatch shaderPatch  = new NinePatch(HillGame.getInstance().getAssetManager()
				.get("frdata/alpha.atlas", TextureAtlas.class).findRegion("menu-shade"), 0, 0, 0, 0);
		shaderPatch.setMiddleHeight(480);

		this.shadeImage = new Image(shaderPatch);

		this.soundButton = this.createButton("key_0_off", "key_0_on", "sound", "sound off");
		// Checked means off, matching the "off" icons. Code-set states fire no toggle handler.
		this.soundButton.setProgrammaticChangeEvents(false);
		this.soundButton.setChecked(SoundManager.getInstance().isSoundOff());
		this.musicButton = this.createButton("key_0_off", "key_0_on", "music", "musicoff");
		this.musicButton.setProgrammaticChangeEvents(false);
		this.musicButton.setChecked(SoundManager.getInstance().isMusicOff());

		this.playButton = this.createButton("frame", "frame","play","play");

		this.giftImage = new Image(atlas.findRegion("limit_liwu"));
		this.giftImage.setTouchable(Touchable.enabled);
		this.giftImage.addListener(new TruckOfferListener(this));
		this.giftImage.setOrigin(giftImage.getWidth() / 2, giftImage.getHeight() / 2);
		// Pulses forever around its centred origin: up to 1.1 times over 0.7 s and back over 0.7
		// s, 1.4 s per cycle.
		this.giftImage.addAction(Actions.forever(Actions.sequence(Actions
				.scaleTo(1.1f, 1.1f, 0.7f, Interpolation.sine), Actions
				.scaleTo(1f, 1f, 0.7f, Interpolation.sine))));

		this.addActor(logoImage);
		this.addActor(shadeImage);
		this.addActor(soundButton);
		this.addActor(musicButton);
		this.addActor(playButton);

		// the truck offer stays up for two days after it started
		if (!GamePrefs.isCarBought(VehicleType.TRUCK.getValue())
				&& GamePrefs.getLimitEventStart()
				+ 172800000L > System.currentTimeMillis()) {
			addActor(giftImage);
			// The static flag is set in both branches, so it reflects the last check made by this
			// constructor.
			LimitTimeOffer.active = true;
		} else {
			LimitTimeOffer.active = false;
		}

		logoImage.setPosition(30, 480 - logoImage.getHeight());
		shadeImage.setPosition(800 - shadeImage.getWidth(), 0);
		// Sound sits 105 pixels from the right edge and music 30, both 10 below the top of the
		// 480-high area.
		soundButton.setPosition(800 - 105 - soundButton.getWidth(), 480 - 10 - soundButton.getHeight());
		musicButton.setPosition(800 - 30 - musicButton.getWidth(), 480 - 10 - musicButton.getHeight());
		playButton.setPosition(800 - 30 - playButton.getWidth(), 10f);
		giftImage.setPosition(545, 480 - giftImage.getHeight());

		this.playButton.addListener(new LevelStartListener(this));
		this.soundButton.addListener(new SoundToggleListener(this));
		this.musicButton.addListener(new MusicToggleListener(this));

		// setup car
		this.leftWheelFlash = new Image(atlas.createSprite("wheel-flash"));
		this.leftWheelFlash.setOrigin(leftWheelFlash.getWidth() / 2, leftWheelFlash.getHeight() / 2);
		// The wheel flashes are not added as children; draw() rotates and draws them itself every
		// frame, and their centred origins make them spin in place.
		this.rightWheelFlash = new Image(atlas.createSprite("wheel-flash"));
		this.rightWheelFlash.setOrigin(rightWheelFlash.getWidth() / 2, rightWheelFlash.getHeight() / 2);
		
		this.leftWheelFlash.setPosition(162, 105);
		this.rightWheelFlash.setPosition(310, 105);

		this.leftWheelFlash.setScale(0.9f);
		this.rightWheelFlash.setScale(0.9f);

		this.carLayout = ArmatureXmlParser.loadSkeleton(R.layout.car);
		this.walkCar = carLayout.createSkeleton("walk_car");
		this.walkCar.setAtlas(atlas);

		this.walkCar.setOffset(280, 135);
		this.walkCar.setScale(0.9f);
		this.carAnimation = this.walkCar.timer;
		this.carAnimation.setSpeed(1);
		this.carAnimation.start("walk", -1, -1, true, -2);

	}

	/**
	 * Same construction as GameOverPanel.createButton; here sound and music pass different off and
	 * on backgrounds, so downOffset centres the pressed background on the unpressed one, while the
	 * play button uses one region for both.
	 */
	private Button createButton(String offRegionName, String onRegionName, String uncheckedRegionName, String checkedRegionName) {
		TextureRegion offRegion = atlas.findRegion(offRegionName);
		TextureRegion onRegion = atlas.findRegion(onRegionName);
		TextureRegion uncheckedRegion = atlas.findRegion(uncheckedRegionName);
		TextureRegion checkedRegion = atlas.findRegion(checkedRegionName);

		Vector2 downOffset = new Vector2(
						(offRegion.getRegionWidth() - onRegion.getRegionWidth()) / 2,
						(offRegion.getRegionHeight() - onRegion.getRegionHeight()) / 2
		);


		LayeredRegionDrawable unpressedDrawable = new LayeredRegionDrawable(offRegion, uncheckedRegion);

		unpressedDrawable.setOffsets(new Vector2(0, 0), new Vector2(
						(offRegion.getRegionWidth() - uncheckedRegion.getRegionWidth()) / 2,
						(offRegion.getRegionHeight() - uncheckedRegion.getRegionHeight()) / 2
		));

		LayeredRegionDrawable pressedDrawable = new LayeredRegionDrawable(onRegion, uncheckedRegion);
		pressedDrawable.setOffsets(downOffset, new Vector2(
						(onRegion.getRegionWidth() - uncheckedRegion.getRegionWidth()) /2,
						(onRegion.getRegionHeight() - uncheckedRegion.getRegionHeight()) /2
		));
		pressedDrawable.enlarge();

		LayeredRegionDrawable checkedDrawable = new LayeredRegionDrawable(offRegion, checkedRegion);
		checkedDrawable.setOffsets(new Vector2(0, 0), new Vector2(
						(offRegion.getRegionWidth() - checkedRegion.getRegionWidth()) / 2,
						(offRegion.getRegionHeight() - checkedRegion.getRegionHeight()) / 2
		));

		Button button = new Button(unpressedDrawable, pressedDrawable, checkedDrawable);
		button.setSize(unpressedDrawable.getWidth(), unpressedDrawable.getHeight());

		return button;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
	}

	int counter = 0;
	int counterMax = 50;
	int coverOffsetX = 0;
	/**
	 * The second copy starts 998 pixels right of the first, the spacing the wrap in draw() keeps.
	 */
	int coverOffsetX2 = 998;
	/**
	 * Pixels per draw call, not scaled by delta, so the scroll rate follows the frame rate.
	 */
	int scrollSpeed = 5;

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// two copies of the cover scroll left, each jumping behind the other once off screen
		this.coverOffsetX -= scrollSpeed;
		this.coverOffsetX2 -= scrollSpeed;

		// Example: starting at 0 and 998, after 201 frames the offsets are -1005 and -7, so the
		// first copy jumps to -7 + 998 = 991, right behind the other.
		if (this.coverOffsetX < -1000) {
			this.coverOffsetX = this.coverOffsetX2 + 998;
		}
		if (this.coverOffsetX2 < -1000) {
			this.coverOffsetX2 = this.coverOffsetX + 998;
		}
		// Drawn straight to the batch before super.draw, so the cover sits behind the car and
		// every child.
		batch.draw(coverRegion, coverOffsetX, 0);
		batch.draw(coverRegion, coverOffsetX2, 0);

		walkCar.update();
		walkCar.draw(batch);
		// Six degrees less per frame turns the flashes clockwise at a speed that depends on the
		// frame rate.
		leftWheelFlash.setRotation(leftWheelFlash.getRotation() - 6);
		rightWheelFlash.setRotation(rightWheelFlash.getRotation() - 6);

		// Copying the batch colour gives the flashes the same tint and alpha the batch carries.
		this.leftWheelFlash.setColor(batch.getColor());
		this.rightWheelFlash.setColor(batch.getColor());
		this.leftWheelFlash.draw(batch, parentAlpha);
		this.rightWheelFlash.draw(batch, parentAlpha);
		// Children draw last, over the cover and the car.
		super.draw(batch, parentAlpha);
	}
}
