/*
 * Runs one round of play. show creates the static Box2D world, the contact listener, the object
 * pools and the sky, road, HUD and tutorial stages, and hide releases them, so show must run
 * before render or startGame. Each render steps physics unless the shared paused flag is set. It
 * makes the road camera follow the vehicle and zoom out with its speed, writes distance values
 * into GameState, and feeds either the HUD or the tutorial stage. pause saves the game-over
 * panel's pixmap to a local file and frees its texture, and resume rebuilds the thumbnail from
 * that file.
 */
package com.dalnolio.swhnqb.menu;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.hillgame.road.RoadStage;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.actors.BombPool;
import com.dalnolio.swhnqb.actors.GameContactListener;
import com.dalnolio.swhnqb.actors.SkillItemPool;
import com.dalnolio.swhnqb.actors.SkyStage;
import com.dalnolio.swhnqb.actors.Vehicle;
import com.dalnolio.swhnqb.actors.ZombiePool;
import com.galreria.mission.ui.AchievementManager;

public final class GameScreen extends BaseScreen {
   /**
    * Static flag shared with GameStage and HudFuelGauge, which read it and clear it on dismiss or
    * level reset; while it is true, render skips the physics step and the road stage's act but
    * still draws.
    */
   public static boolean paused = false;
   /**
    * Replaced by each show and disposed by hide, so it is valid only between those two calls.
    */
   public static World world;
   GameStage gameStage;
   Vehicle vehicle;
   public static GameContactListener contactListener;
   Box2DDebugRenderer debugRenderer;
   public static OrthographicCamera camera;
   final String tag = this.getClass().getName();
   int frameCount = 0;
   TutorialStage tutorialStage;
   RoadStage worldStage;
   SkyStage skyStage;

   public GameScreen(HillGame game) {
      super(game);
      Gdx.app.log(this.getClass().getName(), "new");
      if(GameState.debugDraw) {
         // Debug camera in physics units, 64 by 38.4 and centred on its half size; it and the
         // debug renderer stay null when the flag is off here, and render uses them only under the
         // same flag.
         camera = new OrthographicCamera(64.0F, 38.4F);
         camera.position.set(32.0F, 19.2F, 0.0F);
         camera.update();
         this.debugRenderer = new Box2DDebugRenderer();
      }

   }

   public final Vehicle getVehicle() {
      return this.worldStage.getVehicle();
   }

   public final GameStage getGameStage() {
      return this.gameStage;
   }

   public final RoadStage getWorldStage() {
      return this.worldStage;
   }

   public final void centerCamera() {
      this.worldStage.getCamera().position.set(400.0F, 240.0F, 0.0F);
      this.worldStage.getCamera().update();
   }

   public final void startGame() {
      SoundManager.getInstance().playSound(1);
      AchievementManager.loadProgress();
      AchievementManager.storePickedAchievements();
      // The fuel gauge reset also stops fuel drain until the next accelerate in GameStage.act.
      this.vehicle.reset();
      this.worldStage.reset();
      this.gameStage.fuelGauge.reset();
      this.centerCamera();
      // MathUtils.random with two ints includes both ends, so one of the three tracks,
      // gfx/zs-1.ogg to gfx/zs-3.ogg, is picked.
      int track = MathUtils.random(1, 3);
      SoundManager.getInstance().playMusic("gfx/zs-" + track + ".ogg");
   }

   public final void hide() {
      Gdx.app.log(this.getClass().getName(), "hide");
      SoundManager.getInstance().stopMusic();
      this.worldStage.disposeMap();
      this.gameStage.resetLevel();
      BombPool.clear();
      ZombiePool.clearPool();
      SkillItemPool.clearPool();
      world.dispose();
   }

   public final void pause() {
      Gdx.app.log(this.getClass().getName(), "pause");
      // During the tutorial paused is not set and no menu is shown; after it, paused is set even
      // after game over, but the pause menu is added only while the round still runs.
      if(GameState.teachDone) {
         if(!this.gameStage.gameOver) {
            this.gameStage.hudGroup.addAction(Actions.fadeOut(0.1F));
            this.gameStage.pauseMenu.animateIn(false);
            this.gameStage.addActor(this.gameStage.pauseMenu);
            paused = true;
         }

         paused = true;
      }

      // keep the current picture so it can be restored on resume
      OilWarningPanel warningPanel = this.gameStage.gameOverPanel.oilWarning;
      FileHandle handle = Gdx.files.local("current.cim");
      if(warningPanel.panel.pixmap != null) {
         try {
            PixmapIO.writeCIM(handle, warningPanel.panel.pixmap);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // The thumbnail's texture is released while the GL context still lives; resume builds a new
      // one from the pixmap.
      if(warningPanel.thumbnailImage != null) {
         ((TextureRegionDrawable)warningPanel.thumbnailImage.getDrawable()).getRegion().getTexture().dispose();
      }

   }

   public final void render(float delta) {
      // Measured in milliseconds around the physics step only; the log below fires when the step
      // takes 4 ms or more.
      long stepStart = SystemClock.elapsedRealtime();
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      float previousX = this.vehicle.getChassisPosition().x;
      if(!paused) {
         float deltaTime = Gdx.graphics.getDeltaTime();
         // Caps one step at 0.08 s, so a 0.2 s frame advances physics by only 0.08 s.
         deltaTime = deltaTime > 0.08F?0.08F:deltaTime;
         world.step(deltaTime, 10, 6);
      }

      long stepEnd = SystemClock.elapsedRealtime();
      this.skyStage.draw();
      this.skyStage.act();
      float chassisX = this.vehicle.getChassisPosition().x;
      float chassisY = this.vehicle.getChassisPosition().y;
      // 100 screen units per physics unit, plus a fixed 200 to the right and 80 up; a chassis at
      // (2, 1) puts the camera at (800, 420).
      this.worldStage.getCamera().position.set(400.0F + 100.0F * chassisX + 200.0F, 240.0F + 100.0F * chassisY + 80.0F, 0.0F);
      this.worldStage.getCamera().update();
      OrthographicCamera worldCamera = (OrthographicCamera)this.worldStage.getCamera();
      // zoom out with speed, moving toward the target in small steps
      float targetZoom = 1.0F + Math.abs(this.vehicle.getSpeed()) / 18.0F;
      // Zoom changes by 0.005 per frame, not per second; at speed 9 the target is 1.5, so going
      // from 1.0 takes 100 frames, and zoom snaps to the target once within 0.005.
      if(Math.abs(worldCamera.zoom - targetZoom) > 0.005F) {
         if(targetZoom > worldCamera.zoom) {
            worldCamera.zoom += 0.005F;
         } else {
            worldCamera.zoom -= 0.005F;
         }
      } else {
         worldCamera.zoom = targetZoom;
      }

      worldCamera.update();
      this.worldStage.draw();
      if(!paused) {
         this.worldStage.act();
      }

      // Chassis x in screen units plus 200; chassis x 3 gives 500.
      GameState.tilt = 100.0F * chassisX + 400.0F * 0.5F;
      if(stepEnd - stepStart >= 4L) {
         Gdx.app.log(this.tag, "world step: " + (stepEnd - stepStart) + "   " + GameState.tilt);
      }

      // Each frame adds at most one 40-unit step and records event 2 once, so a larger jump is
      // caught up over the following frames.
      if(200.0F + GameState.tilt > AchievementManager.distanceBonus) {
         AchievementManager.distanceBonus += 40.0F;
         AchievementManager.recordEvent(2);
      }

      // Screen-unit distance moved this frame, because previousX was read before the step; it is 0
      // while paused.
      GameState.tiltSpeed = 100.0F * (chassisX - previousX);
      // Only one of the two overlay stages is acted and drawn, so GameStage actions such as the
      // game-over sequence advance only after the tutorial.
      if(GameState.teachDone) {
         this.gameStage.act();
         this.gameStage.draw();
      } else {
         this.tutorialStage.act();
         this.tutorialStage.draw();
      }

      if(GameState.debugDraw) {
         camera.position.set(chassisX, chassisY, 0.0F);
         camera.update();
         this.debugRenderer.render(world, camera.combined);
      }

      ++this.frameCount;
   }

   public final void resume() {
      Gdx.app.log(this.getClass().getName(), "resume");
      OilWarningPanel warningPanel = this.gameStage.gameOverPanel.oilWarning;

      try {
         // If reading fails, the exception is only printed and the pixmap keeps whatever value it
         // held before.
         warningPanel.panel.pixmap = PixmapIO.readCIM(Gdx.files.local("current.cim"));
      } catch (Exception e) {
         e.printStackTrace();
      }

      if(warningPanel.panel.pixmap != null) {
         // The texture is cut to captureWidth x captureHeight pixels and scaled to 166 x 188 below,
         // so neither value may be zero.
         TextureRegion region = new TextureRegion(new Texture(warningPanel.panel.pixmap), 0, 0, warningPanel.captureWidth, warningPanel.captureHeight);
         region.flip(false, true);
         // The old image is removed so only one thumbnail stays in the panel.
         if(warningPanel.thumbnailImage != null) {
            warningPanel.thumbnailImage.remove();
         }

         warningPanel.thumbnailImage = new Image(region);
         warningPanel.thumbnailImage.setOrigin(0.0F, 0.0F);
         // For example, captureWidth 332 gives scaleX 0.5; with the origin at 0, 0 the scaled
         // image grows from its bottom-left corner at 23, 63.
         warningPanel.thumbnailImage.setScaleX(166.0F / warningPanel.captureWidth);
         warningPanel.thumbnailImage.setScaleY(188.0F / warningPanel.captureHeight);
         warningPanel.thumbnailImage.setPosition(23.0F, 63.0F);
         // Placed right after frameImage in the child order, so it is drawn over the frame but
         // under any later children.
         warningPanel.addActorAfter(warningPanel.frameImage, warningPanel.thumbnailImage);
      }

   }

   public final void show() {
      Gdx.app.log(this.getClass().getName(), "show");
      int track = MathUtils.random(1, 3);
      SoundManager.getInstance().playMusic("gfx/zs-" + track + ".ogg");
      // Gravity of 6 downward in physics units; true lets resting bodies sleep.
      world = new World(new Vector2(0.0F, -6.0F), true);
      contactListener = new GameContactListener();
      world.setContactListener(contactListener);
      ZombiePool.prewarm();
      SkillItemPool.prefill();
      BombPool.init();
      this.skyStage = new SkyStage(this.game.getBatch());
      // worldStage must exist before GameStage, whose constructor takes its camera.
      this.worldStage = new RoadStage(this.game.getBatch(), this);
      this.vehicle = this.worldStage.getVehicle();
      this.gameStage = new GameStage(this.game.getBatch(), this);
      // tutorialStage exists only while the tutorial is not done, and input goes to that same stage.
      if(!GameState.teachDone) {
         this.tutorialStage = new TutorialStage(this.game.getBatch(), this);
      }

      if(this.gameStage != null) {
         if(GameState.teachDone) {
            Gdx.input.setInputProcessor(this.gameStage);
         } else {
            Gdx.input.setInputProcessor(this.tutorialStage);
         }
      }

      this.worldStage.getVehicle().setGameStage(this.gameStage);
      this.worldStage.getVehicle().reset();
   }
}
