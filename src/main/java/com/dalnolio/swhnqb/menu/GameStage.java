/*
 * Builds and runs the in-game HUD on a fixed 800 by 480 stretched viewport. Every icon, label and
 * control comes from the gameplay atlas and sits in one hudGroup, so fading that group fades the
 * whole HUD. Each unpaused act refreshes the coin, distance, kill and best labels, and turns held
 * left and right buttons into braking and acceleration; the buttons' listeners set leftPressed and
 * rightPressed. triggerGameOver runs once per round, guarded by gameOver, which resetLevel clears.
 * The constructor needs the screen's road stage to exist already.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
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
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GamePrefs;
import com.dalnolio.swhnqb.actors.BoostBar;
import com.dalnolio.swhnqb.actors.CoinSpawner;
import com.dalnolio.swhnqb.actors.MessagePanel;
import com.game.ui.text.ScoreLabel;
import com.game.ui.text.TextLabel;
import com.galreria.mission.ui.AchievementManager;

public final class GameStage extends Stage implements DismissListener {
   OrthographicCamera gameCamera;
   Image moneyIcon;
   public static int splatCount;
   int retryCount = 0;
   boolean tutorialShown = false;
   boolean leftPressed = false;
   boolean rightPressed = false;
   /**
    * Set by triggerGameOver and cleared by resetLevel; HudFuelGauge checks it before ending the
    * round again, and GameScreen.pause adds the pause menu only while it is false.
    */
   boolean gameOver = false;
   ImageButton timeoutButton;
   Image bestIcon;
   TextureAtlas atlas;
   HudFuelGauge fuelGauge;
   boolean paused = false;
   Group hudGroup;
   Image distanceIcon;
   TextLabel distanceLabel;
   Image killIcon;
   TextLabel killLabel;
   Image fuelIcon;
   TrickLabels trickLabels;
   GameScreen screen;
   public static int[] splatSlots;
   ImageButton rightButton;
   GameOverPanel gameOverPanel;
   ImageButton leftButton;
   /**
    * Static, so the key debounce time is shared by every GameStage and outlives any one stage.
    */
   static long lastKeyTime = 0L;
   int pendingTouches = 0;
   MessagePanel messagePanel;
   PauseMenu pauseMenu;
   ScoreLabel coinLabel;
   TextLabel bestLabel;
   float elapsed = 0.0F;
   CoinSpawner coinSpawner;
   Image lowFuelWarning;
   BoostBar boostBar;

   public GameStage(SpriteBatch batch, GameScreen screen) {
      // StretchViewport scales 800 by 480 to the screen without keeping the aspect ratio, so every
      // position below is in those units.
      super(new StretchViewport(800.0F, 480.0F), batch);
      this.screen = screen;
      this.gameCamera = (OrthographicCamera)screen.worldStage.getCamera();
      this.atlas = screen.game.getAssetManager().get("frdata/gameplay.atlas", TextureAtlas.class);
      this.moneyIcon = new Image(atlas.findRegion("money2"));
      this.moneyIcon.setOrigin(this.moneyIcon.getWidth() / 2.0F, this.moneyIcon.getHeight() / 2.0F);
      this.coinLabel = new ScoreLabel();
      this.distanceIcon = new Image(atlas.findRegion("distance"));
      this.distanceLabel = new TextLabel();
      // Starting text only; act overwrites both labels on each unpaused frame.
      this.distanceLabel.setText("65334");
      this.killIcon = new Image(atlas.findRegion("kill"));
      this.killLabel = new TextLabel();
      this.killLabel.setText("129032");
      this.bestIcon = new Image(atlas.findRegion("zuigao"));
      this.bestLabel = new TextLabel();
      this.fuelIcon = new Image(atlas.findRegion("gasoline1"));
      this.fuelGauge = new HudFuelGauge(this);
      this.messagePanel = new MessagePanel(atlas);
      this.timeoutButton = new TimeoutButton(this, new TextureRegionDrawable(atlas.findRegion("timeout_off")), new TextureRegionDrawable(atlas.findRegion("timeout_on")));
      TextureAtlas.AtlasRegion keyOff = atlas.findRegion("key_1_off");
      TextureAtlas.AtlasRegion keyOn = atlas.findRegion("key_1_on");
      this.leftButton = new LeftButton(this, new TextureRegionDrawable(keyOff), new TextureRegionDrawable(keyOn));
      this.leftButton.addListener(new LeftButtonListener(this));
      this.trickLabels = new TrickLabels(this);
      // Copies flipped horizontally, so the right button shows the mirrored left key while the
      // atlas regions keep their orientation.
      TextureRegion flippedOff = new TextureRegion(keyOff);
      TextureRegion flippedOn = new TextureRegion(keyOn);
      flippedOff.flip(true, false);
      flippedOn.flip(true, false);
      this.rightButton = new RightButton(this, new TextureRegionDrawable(flippedOff), new TextureRegionDrawable(flippedOn));
      this.rightButton.addListener(new RightButtonListener(this));
      this.leftButton.setPosition(30.0F, 10.0F);
      this.rightButton.setPosition(650.0F, 10.0F);
      this.gameOverPanel = new GameOverPanel(this);
      this.lowFuelWarning = new LowFuelBlinker(this, atlas.findRegion("fuellow"));
      this.lowFuelWarning.setVisible(false);
      this.lowFuelWarning.setTouchable(Touchable.disabled);
      // Centred on 400, 240 and then moved 45 units down.
      this.lowFuelWarning.setPosition(400.0F - this.lowFuelWarning.getWidth() / 2.0F, 240.0F - this.lowFuelWarning.getHeight() / 2.0F - 45.0F);
      this.pauseMenu = new PauseMenu(this);
      this.timeoutButton.addListener(new PauseButtonListener(this));
      this.boostBar = new BoostBar(atlas);
      this.boostBar.setPosition(50.0F, 360.0F);
      this.coinSpawner = CoinSpawner.getInstance();
      // The coin spawner is one shared instance, set up again with this stage's money icon each
      // time a GameStage is built.
      this.coinSpawner.init(this.moneyIcon, atlas);
      this.moneyIcon.setPosition(350.0F, 420.0F);
      this.coinLabel.setPosition(400.0F, 420.0F);
      // Icons are centred on fixed points (540, 435) and (540, 385), and the labels beside them
      // copy those positions, so moving an icon moves its label.
      this.distanceIcon.setPosition(540.0F - this.distanceIcon.getWidth() / 2.0F, 435.0F - this.distanceIcon.getHeight() / 2.0F);
      this.distanceLabel.setPosition(40.0F + this.distanceIcon.getX(), this.distanceIcon.getY());
      this.killIcon.setPosition(350.0F, 385.0F - this.killIcon.getHeight() / 2.0F);
      this.killLabel.setPosition(this.coinLabel.getX(), 5.0F + this.killIcon.getY());
      this.bestIcon.setPosition(540.0F - this.bestIcon.getWidth() / 2.0F, 385.0F - this.bestIcon.getHeight() / 2.0F);
      this.bestLabel.setPosition(this.distanceLabel.getX(), 5.0F + this.bestIcon.getY());
      this.timeoutButton.setPosition(750.0F, 420.0F);
      this.fuelIcon.setPosition(10.0F, 403.0F);
      this.fuelGauge.setPosition(50.0F, 413.0F);
      // Its left edge sits at x 800, the viewport's right edge, so the panel starts out of view.
      this.messagePanel.setPosition(800.0F, 280.0F);
      // Draw order follows insertion: later actors are drawn on top, so moneyIcon is drawn over
      // coinSpawner.
      this.hudGroup = new Group();
      this.hudGroup.addActor(this.coinLabel);
      this.hudGroup.addActor(this.distanceIcon);
      this.hudGroup.addActor(this.distanceLabel);
      this.hudGroup.addActor(this.killIcon);
      this.hudGroup.addActor(this.killLabel);
      this.hudGroup.addActor(this.bestIcon);
      this.hudGroup.addActor(this.bestLabel);
      this.hudGroup.addActor(this.fuelGauge);
      this.hudGroup.addActor(this.fuelIcon);
      this.hudGroup.addActor(this.timeoutButton);
      this.hudGroup.addActor(this.leftButton);
      this.hudGroup.addActor(this.rightButton);
      this.hudGroup.addActor(this.lowFuelWarning);
      this.hudGroup.addActor(this.boostBar);
      this.hudGroup.addActor(this.trickLabels);
      this.hudGroup.addActor(this.coinSpawner);
      this.hudGroup.addActor(this.moneyIcon);
      this.hudGroup.addActor(this.messagePanel);
      this.getRoot().addActor(this.hudGroup);
   }

   /**
    * Undoes triggerGameOver and pause: it removes the game-over panel, unpauses, resets zoom and restores
    * the HUD alpha after the fade-out.
    */
   public final void resetLevel() {
      this.gameOverPanel.remove();
      GameScreen.paused = false;
      this.gameOver = false;
      this.gameCamera.zoom = 1.0F;
      this.gameCamera.update();
      this.screen.gameStage.hudGroup.setColor(1.0F, 1.0F, 1.0F, 1.0F);
   }

   public final void showWarning(int event) {
      this.gameOverPanel.showWarning(event);
   }

   public final void act(float delta) {
      // Actors and actions still run while paused, so fades and the pause menu animate; only the
      // block below stops.
      super.act(delta);
      if(!GameScreen.paused) {
         int meters = AchievementManager.getMetersInGame();
         int best = AchievementManager.getBestMeter();
         // True on every unpaused frame while the current tier is above the best tier, so
         // showLevelReached is called again on each of those frames.
         if(AchievementManager.metersToTier(meters) > AchievementManager.metersToTier(best)) {
            Gdx.app.log(this.getClass().getName(), "over last Best");
            HillGame.getInstance().getGameScreen().gameStage.messagePanel.showLevelReached();
         }

         int nextTier;
         // The label shows the current meters over the next tier beyond the larger of the current
         // and best meters.
         if(meters >= best) {
            nextTier = AchievementManager.nextTierMeters(meters);
         } else {
            nextTier = AchievementManager.nextTierMeters(best);
         }

         this.coinLabel.setText(String.valueOf(GamePrefs.getCoins()));
         this.distanceLabel.setText(String.valueOf(AchievementManager.getMetersInGame()) + " / " + String.valueOf(nextTier) + " M");
         this.killLabel.setText(String.valueOf(AchievementManager.getKillsInGame()));
         this.bestLabel.setText(String.valueOf(AchievementManager.getBestMeter()) + " M");
         // Held buttons act here on every frame, while a tap in the listeners gives one extra
         // brake or accelerate.
         if(this.leftPressed) {
            this.screen.worldStage.getVehicle().applyBrake();
         }

         if(this.rightPressed) {
            this.screen.worldStage.getVehicle().accelerate();
            // The first accelerate after a reset starts fuel drain; later calls only keep the flag
            // set.
            this.fuelGauge.start();
         }

         this.screen.worldStage.getVehicle().setFlameVisible(this.rightPressed || this.leftPressed);
      }
   }

   public final HudFuelGauge getFuelGauge() {
      return this.fuelGauge;
   }

   public final MessagePanel getMessagePanel() {
      return this.messagePanel;
   }

   public final TrickLabels getTrickLabels() {
      return this.trickLabels;
   }

   public final boolean isGameOver() {
      return this.gameOver;
   }

   @Override
   public final void onDismiss() {
      // Only clears the shared pause flag; HUD alpha and game-over state stay as they are.
      GameScreen.paused = false;
   }

   /**
    * The fuel gauge is left stopped; HudFuelGauge.start() must run before fuel drains again.
    */
   public final void resetGame() {
      this.fuelGauge.reset();
      this.coinSpawner.reset();
      this.hudGroup.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      BoostBar.resetBars();
   }

   public final void triggerGameOver() {
      // The guard makes the body run once per round, even if several callers end the round in the
      // same frame.
      if(!this.gameOver) {
         SoundManager.getInstance().pauseMusic();
         AchievementManager.unlockCurrentAchievements();
         AchievementManager.saveProgress();
         this.gameOver = true;
         this.hudGroup.addAction(Actions.fadeOut(0.1F));
         SoundManager.getInstance().playSound(23);
         // The stage's own action runs ImmediateAction at once, then ScreenshotAction after one
         // second; both advance only while this stage is acted.
         this.addAction(Actions.sequence(new ImmediateAction(this), Actions.delay(1.0F), new ScreenshotAction(this)));
      }

   }

   public final boolean keyDown(int keycode) {
      boolean handled = false;
      // The stage's actors still get every key; the result is not used.
      super.keyDown(keycode);
      // only a back key pressed more than 700 ms after the previous key is handled
      long now = System.currentTimeMillis();
      // A key within 700 ms of the previous one is ignored but still moves lastKeyTime: with
      // presses at 0, 500 and 1300 ms, the one at 500 is ignored and the one at 1300, 800 ms
      // later, counts.
      if(Math.abs(now - lastKeyTime) < 700L) {
         lastKeyTime = now;
      } else {
         lastKeyTime = now;
         // Only BACK is reported as handled, and nothing else is done with it here.
         if(keycode == Input.Keys.BACK) {
            handled = true;
         }
      }

      return handled;
   }

   static {
      // Six slots, each set to -1 once when the class loads; the static array is shared by every
      // instance and is not reset in this class.
      splatSlots = new int[]{-1, -1, -1, -1, -1, -1};
   }
}
