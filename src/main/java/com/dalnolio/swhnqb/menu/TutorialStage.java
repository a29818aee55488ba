/*
 * Runs the driving tutorial as an overlay stage: each frame, act checks GameState.tilt against
 * rising thresholds and shows the matching hint, finger pointer and pedal, pausing the game until
 * the right pedal is pressed. The blocks are not exclusive; once tilt passes a threshold, every
 * earlier block keeps running, and per-step flags stop each setup and cleanup from repeating. The
 * public statics crushCount and refuelRequested are reset here and read by the crush and refuel
 * steps. Dismissing the final dialog calls onDismiss, which records completion and returns to the
 * menu through the loading screen.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.LoadStep;
import com.norlelor.hillgame.core.ModeConstants;

public final class TutorialStage extends Stage implements DismissListener {
	GameScreen screen;
	TextureAtlas atlas;
	Image fuelBackImage;
	Image fuelFrontImage;
	TextureRegion fuelRegion;
	Image fuelBar;
	Group fuelGroup;
	ImageButton brakeButton;
	ImageButton gasButton;
	Image fingerHint;
	MessageDialog tutorialHint;
	/**
	 * Fraction of the fuel region drawn by TutorialFuelBar, from 0 to 1.
	 */
	float fuelLevel = 0.4f;
	boolean pendingStart = false;
	boolean engineStarted = false;
	boolean brakeDone = false;
	boolean crushDone = false;
	boolean fuelDone = false;
	/**
	 * Set at the final step; stops the fuel bar from draining.
	 */
	boolean driveEnabled = false;
	boolean introDone = false;
	public static boolean refuelRequested = false;
	public static int crushCount = 0;
	
	public TutorialStage(SpriteBatch spriteBatch, GameScreen screen) {
		super(new StretchViewport(800, 480), spriteBatch);
		
		this.screen = screen;
		this.atlas = screen.game.getAssetManager().get("frdata/gameplay.atlas", TextureAtlas.class);
		
		// Statics keep their values from an earlier tutorial run, so they are reset for each new
		// stage.
		crushCount = 0;
		refuelRequested = false;
		
        this.fuelBackImage = new Image(this.atlas.findRegion("gasoline1"));
        this.fuelFrontImage = new Image(this.atlas.findRegion("gasoline2"));
        // A copy, so the flip leaves the atlas's own region, which the HUD gauge copies too, as it is.
        this.fuelRegion = new TextureRegion(this.atlas.findRegion("gasoline3"));
        this.fuelRegion.flip(true, false);
        this.fuelBar  = new TutorialFuelBar(this);
        this.fuelGroup = new Group();
        this.fuelGroup.addActor(fuelFrontImage);
        this.fuelGroup.addActor(fuelBar);
        this.fuelGroup.addActor(fuelBackImage);
        this.fuelFrontImage.setPosition(50, 413);
        this.fuelBar.setPosition(75, 425);
        this.fuelBackImage.setPosition(10, 403);
        this.fuelGroup.setPosition(0, 0);
		
		TextureRegion pedalRegionRelease1 = this.atlas.findRegion("key_1_off");
		TextureRegion pedalRegionPress1 = this.atlas.findRegion("key_1_on");
		
        this.brakeButton = new LeftPedalButton(this, new TextureRegionDrawable(pedalRegionRelease1), new TextureRegionDrawable(pedalRegionPress1));

        // Copies, so mirroring them for the gas pedal leaves the brake pedal's regions unflipped.
        TextureRegion pedalRegionRelease2 = new TextureRegion(pedalRegionRelease1);
        TextureRegion pedalRegionPress2 = new TextureRegion(pedalRegionPress1);
        pedalRegionRelease2.flip(true, false);
        pedalRegionPress2.flip(true, false);
        this.gasButton = new RightPedalButton(this, new TextureRegionDrawable(pedalRegionRelease2), new TextureRegionDrawable(pedalRegionPress2));

        this.fingerHint = new Image(this.atlas.findRegion("shouzhi"));
        
		this.brakeButton.setPosition(30, 10);
        this.gasButton.setPosition(650, 10);
        
        // The dialog is given this stage as its dismiss listener.
        this.tutorialHint = new MessageDialog(this.atlas, this);
        
        // Only the gas pedal starts on stage; the brake pedal and fuel gauge are added by later
        // steps.
        addActor(this.gasButton);
	}
	
	@Override
    public final void act(float delta) {
		super.act(delta);
		
		// Drains 0.04 per second back toward 0.4, so after a refill to 1 it takes about 15
		// seconds; it may end one frame's step below 0.4.
		if (this.fuelLevel > 0.4f && !driveEnabled)
			this.fuelLevel -= (0.04f * Gdx.graphics.getDeltaTime());
		
		// The tutorial's pedals drive the car as the game HUD's pedals do.
		if (!GameScreen.paused) {
			if (brakeButton.isPressed()) {
				screen.worldStage.getVehicle().applyBrake();
			}
			if (gasButton.isPressed()) {
				screen.worldStage.getVehicle().accelerate();
			}
		}
		
		if (GameState.tilt > -1000) {
			// The parent check keeps this setup from rerunning each frame while the hint is shown.
			if (!engineStarted && tutorialHint.getParent() == null) {
				this.fingerHint.clearActions();
				this.fingerHint.setPosition(670, 100);
				this.fingerHint.setVisible(false);
				// The pointer stays hidden for one second, then BlinkArrowAction shows it and
				// starts its bob.
				this.fingerHint.addAction(Actions.delay(1, new BlinkArrowAction(this)));
				addActor(this.fingerHint);
				
				addActor(this.tutorialHint);
				this.tutorialHint.setLayout(LayoutType.LAYOUT_7);
				this.tutorialHint.setMessage("Tap to start engine.");
				this.tutorialHint.messageLabel.setMaxWidth(250);
				this.tutorialHint.messageLabel.setScale(0.95f);
				this.tutorialHint.messageLabel.setPosition(20, 40);
				this.tutorialHint.setDismissable(false);
				this.tutorialHint.box.setPosition((800 - tutorialHint.box.getWidth()) / 2, 45);
			}
			
			// While held, gas unpauses and restarts the gauge each frame; only the first press
			// closes this step's hints.
			if (gasButton.isPressed()) {
				GameScreen.paused = false;
				screen.gameStage.getFuelGauge().start();
				
				if (!engineStarted) {
					this.fingerHint.remove();
					engineStarted = true;
					
					this.tutorialHint.box.clearActions();
					this.tutorialHint.remove();
				}
			}
		}

		if (GameState.tilt >= 1000) {
			
			if (!brakeDone) {
				// Re-pausing each frame until the brake is pressed undoes any unpause from the gas
				// block above, which runs first in the same frame.
				GameScreen.paused = true;
				// The brake pedal is first attached here, so its absence from the root means this
				// setup hasn't run yet.
				if (this.brakeButton.getParent() != this.getRoot()) {
					this.fingerHint.clearActions();
					this.fingerHint.setPosition(60, 100);
					this.fingerHint.setVisible(true);
					this.fingerHint.addAction(Actions.forever(Actions.sequence(Actions.moveTo(60, 60, 0.5f), Actions.moveTo(60, 100, 0.5f))));
					addActor(this.brakeButton);
					addActor(this.fingerHint);
					this.tutorialHint.setLayout(LayoutType.LAYOUT_7);
					this.tutorialHint.setMessage("Tap to brake.");
					this.tutorialHint.messageLabel.setScale(0.95f);
					this.tutorialHint.messageLabel.setPosition(20, 40);
					this.tutorialHint.messageLabel.setMaxWidth(200);
					this.tutorialHint.box.setPosition((800 - tutorialHint.box.getWidth()) / 2, 45);
					addActor(this.tutorialHint );
				}
			}
			if (brakeButton.isPressed()) {
				GameScreen.paused = false;
				// A brake press refills the HUD gauge and closes the brake step once.
				screen.gameStage.getFuelGauge().refill();
				
				if (!brakeDone) {
					this.fingerHint.remove();
					brakeDone = true;
					
					this.tutorialHint.box.clearActions();
					this.tutorialHint.remove();
				}
			}
		}
		
		if (GameState.tilt >= 2000) {
			
			// Shown only while no zombie has been crushed and no other hint is up.
			if (!crushDone && crushCount == 0 && tutorialHint.getParent() == null) {
				this.tutorialHint.setLayout(LayoutType.LAYOUT_7);
				this.tutorialHint.messageLabel.setMaxWidth(250);
				this.tutorialHint.setMessage("Crush all zombies.");
				this.tutorialHint.messageLabel.setScale(0.95f);
				this.tutorialHint.messageLabel.setPosition(20, 40);
				this.tutorialHint.box.setPosition(50, 300);
				addActor(this.tutorialHint);
			}
			
			if (gasButton.isPressed()) {
				GameScreen.paused = false;
				screen.gameStage.getFuelGauge().start();
				
				// The crush hint closes on a gas press once at least five are crushed.
				if (crushCount >= 5) {
					if (!crushDone) {
						crushDone = true;
						this.tutorialHint.box.clearActions();
						this.tutorialHint.remove();
					}
				}
			}
		}
		
		if (GameState.tilt >= 5500)	{
			
			if (!fuelDone && !refuelRequested) {
				
				// Attaching fuelGroup doubles as the one-time guard; while refuelRequested is
				// false it pauses once, and a gas press below resumes play.
				if (fuelGroup.getParent() == null) {
					GameScreen.paused = true;
					addActor(fuelGroup);
					this.tutorialHint.setLayout(LayoutType.LAYOUT_7);
					this.tutorialHint.box.clearActions();
					this.tutorialHint.box.setScale(1.0f);
					this.tutorialHint.setMessage("Be careful not to run\nout of fuel.");
					this.tutorialHint.messageLabel.setPosition(20, 25);
					this.tutorialHint.messageLabel.setMaxWidth(200);
					this.tutorialHint.box.setPosition(20, 260);
					addActor(this.tutorialHint);
				}
			}
			
			if (gasButton.isPressed()) {
				GameScreen.paused = false;
				screen.gameStage.getFuelGauge().start();
			}
			
			// A refuel request fills the tutorial bar, closes the fuel step the first time, and is
			// cleared so it is handled once per request.
			if (refuelRequested) {
				fuelLevel = 1f;
				
				if (!fuelDone) {
					fuelDone = true;
					this.tutorialHint.box.clearActions();
					this.tutorialHint.remove();
				}
				
				refuelRequested = false;
			}
		}
		
		if (GameState.tilt > 7500 && !introDone) {

			// Removing first clears any hint still showing, so the parent check after it passes
			// and the closing dialog opens on this frame.
			this.tutorialHint.remove();
			if (tutorialHint.getParent() == null) {
				GameScreen.paused = true;
				this.driveEnabled = true;
				this.tutorialHint.setLayout(LayoutType.LAYOUT_6);
				this.tutorialHint.dialogBox.setScale(1.5f);
				this.tutorialHint.dialogBox.setOrigin(this.tutorialHint.dialogBox.getWidth() / 2, this.tutorialHint.dialogBox.getHeight() / 2);
				this.tutorialHint.setMessage("Pretty cool! Are you ready to drive for your life? Lets start the adventure!");
				this.tutorialHint.messageLabel.setMaxWidth(300);
				this.tutorialHint.messageLabel.setScale(0.8f);
				this.tutorialHint.messageLabel.setPosition(-50, 0);
				this.tutorialHint.box.setPosition((800 - tutorialHint.box.getWidth()) / 2, (480 - this.tutorialHint.box.getHeight()) / 2);
				// Touch is off for 0.7 seconds, then EnableTouchAction turns it back on, so the
				// dialog can't be dismissed at once.
				this.tutorialHint.setTouchable(Touchable.disabled);
				this.tutorialHint.addAction(Actions.sequence(Actions.delay(0.7f), new EnableTouchAction(this)));
				this.tutorialHint.setDismissable(true);
				addActor(this.tutorialHint);
				
				introDone = true;
			}
		}
	}

	/**
	 * Marks the tutorial finished in prefs and GameState, sets the menu to the world map with the
	 * shop removed, then starts the menu load and shows the loading screen.
	 */
	@Override
	public final void onDismiss() {
		Gdx.app.log(this.getClass().getName(), "onClickMan");
		
		GamePrefs.setTeachFinished();
		GameState.teachDone = true;
		MenuScreen menuScreen = screen.game.getHudScreen();
		menuScreen.worldMap.onTeachFinished();
		menuScreen.shop.remove();
		menuScreen.levelType = ModeConstants.WORLD_MAP;
		menuScreen.stage.getRoot().addActor(menuScreen.worldMap);

		screen.game.getLoadingScreen().startLoad(LoadStep.LoadMenu);
		screen.game.setScreen(screen.game.getLoadingScreen());
	}
}
