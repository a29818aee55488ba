/*
 * Builds the garage menu as a strip of carCount pages, each 800 wide. Each page holds one
 * VehicleUnlockView and a group of four upgrade panels, with back, shop and achievement buttons, a
 * driver selector and two arrows on top. The constructor creates every actor, places the panels
 * and pages, then attaches listeners to the buttons, arrows and car strip. Each frame, act()
 * blocks stage input while the strip has running actions; once they finish, it hands input back to
 * the menu stage and sets the arrows for GameState.vehicle. refreshCarSlots shows bought cars as
 * unlocked, and onDismiss removes the first-run tutorial.
 */
package com.dalnolio.swhnqb.menu;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.dalnolio.swhnqb.actors.CharacterSelector;
import com.dalnolio.swhnqb.actors.PurchaseCallback;
import com.galreria.mission.ui.MissionDialog;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.VehicleType;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.VehicleTunings;
import com.game.ui.text.LayeredRegionDrawable;

public final class GarageScreen extends Group implements PurchaseCallback, DismissListener {
   /**
    * One row of four upgrade names per car, in car index order. The last column matches the name
    * the constructor gives that car's fourth panel, for example "fuel" for car 5.
    */
   private static final String[][] partNames = new String[][]{
      {"engine", "damper", "wheels", "4wd"},
      {"engine", "damper", "wheels", "4wd"},
      {"engine", "damper", "wheels", "air control"},
      {"engine", "damper", "wheels", "downforce"},
      {"engine", "damper", "wheels", "air control"},
      {"engine", "damper", "wheels", "fuel"},
      {"engine", "damper", "wheels", "downforce"}
   };
   /**
    * The number of cars; the car arrays and loops in this class are sized by it.
    */
   static int carCount = 7;
   /**
    * Indexed by car; entry i goes to car i's VehicleUnlockView, so the array must have carCount
    * entries.
    */
   static final float[] carWeights = new float[]{1.0F, 0.9F, 1.0F, 0.85F, 1.0F, 1.0F, 0.9F};
   /**
    * Indexed by car, like carWeights; car 0 costs 0. Each price is passed to that car's
    * VehicleUnlockView.
    */
   static final int[] carPrices = new int[]{0, 40000, 100000, 200000, 500000, 3000000, 6000000};
   int selectedIndex = 0;
   /**
    * Starts true so that the first act() with a null input processor and no running scroll actions
    * installs the menu stage. After that it marks that this screen itself cleared the processor,
    * so act() restores input only once per scroll.
    */
   boolean inputWasBlocked = true;
   MenuScreen menu;
   TextureAtlas atlas;
   Button backButton;
   CharacterSelector driverSelector;
   Button shopButton;
   Button achievementButton;
   Image leftArrow;
   Image rightArrow;
   /**
    * One unlock view per car, indexed by car number; layoutButtons and refreshCarSlots index into
    * it directly.
    */
   VehicleUnlockView[] carSlots;
   Group carGroup;
   MissionDialog missionDialog;
   /**
    * One group per car holding that car's four upgrade panels; each group is also handed to the
    * car's VehicleUnlockView.
    */
   Group[] slotGroups;
   MessageDialog garageTutorial;

   public GarageScreen(MenuScreen menu) {
      this.menu = menu;
      Gdx.app.log(this.getClass().getName(), "loadImage");
      // The menu atlas must already be loaded in the asset manager; libGDX's AssetManager.get
      // throws if it is not.
      this.atlas = this.menu.game.getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);
      this.backButton = this.makeButton("key_3_off", "key_3_on", "back", "back");
      this.driverSelector = new CharacterSelector(this.menu);
      Gdx.app.log(this.getClass().getName(), "loadImage1");
      this.shopButton = this.makeButton("key_3_off", "key_3_on", "shop", "shop");
      TextureRegion onRegion = this.atlas.findRegion("achievement_on");
      TextureRegion offRegion = this.atlas.findRegion("achievement_off");
      // Centres the off image under the on image using integer halves of the size differences. For
      // example, an on width of 100 and an off width of 90 give an x offset of 5, and an odd
      // difference such as 11 truncates to 5.
      Vector2 offset = new Vector2(
         (onRegion.getRegionWidth() - offRegion.getRegionWidth()) / 2, (onRegion.getRegionHeight() - offRegion.getRegionHeight()) / 2
      );
      LayeredRegionDrawable onDrawable = new LayeredRegionDrawable(onRegion);
      LayeredRegionDrawable offDrawable = new LayeredRegionDrawable(offRegion);
      offDrawable.setOffsets(offset);
      offDrawable.enlarge();
      // Button(up, down): the "on" drawable shows at rest and the offset, enlarged "off" drawable
      // shows while pressed.
      Button button = new Button(onDrawable, offDrawable);
      button.setSize(onDrawable.getWidth(), onDrawable.getHeight());
      this.achievementButton = button;
      this.leftArrow = new Image(this.atlas.findRegion("arrowhead"));
      // Flips a copy of the region so the left arrow, which uses the atlas region itself, keeps
      // facing its own way.
      TextureRegion flipped = new TextureRegion(this.atlas.findRegion("arrowhead"));
      flipped.flip(true, false);
      this.rightArrow = new Image(flipped);
      this.carSlots = new VehicleUnlockView[carCount];
      this.carGroup = new Group();
      this.carGroup.setName("carGroup");
      // The width covers every page: 7 cars × 800 = 5600, at the 480 screen height.
      this.carGroup.setSize(5600.0F, 480.0F);
      Gdx.app.log(this.getClass().getName(), "loadImage2");
      this.missionDialog = new MissionDialog(this.menu);
      this.missionDialog.setPosition(0.0F, 0.0F);
      Gdx.app.log(this.getClass().getName(), "loadImage3");
      this.slotGroups = new Group[carCount];
      this.slotGroups[0] = new Group();
      // Holds four panels per car at index car * 4 + part. The size 28 equals carCount × 4 and is
      // fixed, so changing carCount requires matching entries here.
      CarUpgradePanel[] parts = new CarUpgradePanel[28];
      Log.i("dq", "getJeepData: 1" + UpgradeData.getJeepData()[0]);
      // Each panel gets a curve from its car's tuning, a display name, and the level currently
      // stored in that car's data slot as its starting level.
      parts[0] = new Car0EnginePart(this, this.menu, VehicleTunings.jeepTuning.engineCurve, "engine", UpgradeData.getJeepData()[0]);
      parts[1] = new Car0DamperPart(this, this.menu, VehicleTunings.jeepTuning.damperCurve, "damper", UpgradeData.getJeepData()[1]);
      parts[2] = new Car0WheelsPart(this, this.menu, VehicleTunings.jeepTuning.airControlCurve, "wheels", UpgradeData.getJeepData()[2]);
      parts[3] = new Car0FourWheelDrivePart(this, this.menu, VehicleTunings.jeepTuning.downforceCurve, "4wd", UpgradeData.getJeepData()[3]);
      parts[4] = new Car1EnginePart(this, this.menu, VehicleTunings.truckTuning.engineCurve, "engine", UpgradeData.getTruckData()[0]);
      parts[5] = new Car1DamperPart(this, this.menu, VehicleTunings.truckTuning.damperCurve, "damper", UpgradeData.getTruckData()[1]);
      parts[6] = new Car1WheelsPart(this, this.menu, VehicleTunings.truckTuning.airControlCurve, "wheels", UpgradeData.getTruckData()[2]);
      parts[7] = new Car1FourWheelDrivePart(this, this.menu, VehicleTunings.truckTuning.fuelCurve, "4wd", UpgradeData.getTruckData()[3]);
      parts[8] = new Car2EnginePart(this, this.menu, VehicleTunings.motorTuning.engineCurve, "engine", UpgradeData.getMotorData()[0]);
      parts[9] = new Car2DamperPart(this, this.menu, VehicleTunings.motorTuning.damperCurve, "damper", UpgradeData.getMotorData()[1]);
      parts[10] = new Car2WheelsPart(this, this.menu, VehicleTunings.motorTuning.wheelsCurve, "wheels", UpgradeData.getMotorData()[2]);
      parts[11] = new Car2AirControlPart(this, this.menu, VehicleTunings.motorTuning.downforceCurve, "air control", UpgradeData.getMotorData()[3]);
      parts[12] = new Car3EnginePart(this, this.menu, VehicleTunings.racecarTuning.engineCurve, "engine", UpgradeData.getRacecarData()[0]);
      parts[13] = new Car3DamperPart(this, this.menu, VehicleTunings.racecarTuning.damperCurve, "damper", UpgradeData.getRacecarData()[1]);
      parts[14] = new Car3WheelsPart(this, this.menu, VehicleTunings.racecarTuning.airControlCurve, "wheels", UpgradeData.getRacecarData()[2]);
      parts[15] = new Car3DownforcePart(this, this.menu, VehicleTunings.racecarTuning.downforceCurve, "downforce", UpgradeData.getRacecarData()[3]);
      parts[16] = new Car4EnginePart(this, this.menu, VehicleTunings.halleyTuning.engineCurve, "engine", UpgradeData.getHalleyData()[0]);
      parts[17] = new Car4DamperPart(this, this.menu, VehicleTunings.halleyTuning.damperCurve, "damper", UpgradeData.getHalleyData()[1]);
      parts[18] = new Car4WheelsPart(this, this.menu, VehicleTunings.halleyTuning.wheelsCurve, "wheels", UpgradeData.getHalleyData()[2]);
      parts[19] = new Car4AirControlPart(this, this.menu, VehicleTunings.halleyTuning.airControlCurve, "air control", UpgradeData.getHalleyData()[3]);
      parts[20] = new Car5EnginePart(this, this.menu, VehicleTunings.armoredTuning.engineCurve, "engine", UpgradeData.getArmoredData()[0]);
      parts[21] = new Car5DamperPart(this, this.menu, VehicleTunings.armoredTuning.damperCurve, "damper", UpgradeData.getArmoredData()[1]);
      parts[22] = new Car5WheelsPart(this, this.menu, VehicleTunings.armoredTuning.wheelsCurve, "wheels", UpgradeData.getArmoredData()[2]);
      parts[23] = new Car5FuelPart(this, this.menu, VehicleTunings.armoredTuning.fuelCurve, "fuel", UpgradeData.getArmoredData()[3]);
      parts[24] = new Car6EnginePart(this, this.menu, VehicleTunings.moonTuning.engineCurve, "engine", UpgradeData.getMoonData()[0]);
      parts[25] = new Car6DamperPart(this, this.menu, VehicleTunings.moonTuning.damperCurve, "damper", UpgradeData.getMoonData()[1]);
      parts[26] = new Car6WheelsPart(this, this.menu, VehicleTunings.moonTuning.wheelsCurve, "wheels", UpgradeData.getMoonData()[2]);
      parts[27] = new Car6DownforcePart(this, this.menu, VehicleTunings.moonTuning.downforceCurve, "downforce", UpgradeData.getMoonData()[3]);

      // each car page is 800 wide and holds its four upgrade panels
      for (int car = 0; car < carCount; car++) {
         this.slotGroups[car] = new Group();
         this.slotGroups[car].setPosition(car * 800, 0.0F);

         for (int part = 0; part < 4; part++) {
            // Panels sit at x = part * 200 + 15, giving 15, 215, 415 and 615 within the page
            // group. For example, parts[11] (car 2, part 3) ends up at 1600 + 615 = 2215 in the
            // strip.
            parts[car * 4 + part].setPosition(part * 200 + 15, 10.0F);
            this.slotGroups[car].addActor(parts[car * 4 + part]);
         }
      }

      for (int car = 0; car < carCount; car++) {
         // The unlock view is added before its panel group, and scene2d draws children in order,
         // so the panels draw over the car view.
         this.carSlots[car] = new VehicleUnlockView(this.menu, car, this.atlas, carPrices[car], carWeights[car], this.slotGroups[car]);
         this.carGroup.addActor(this.carSlots[car]);
         this.carGroup.addActor(this.slotGroups[car]);
      }

      // The tutorial dialog is always built, but it is added to the screen only when the teaching
      // flag is not finished.
      this.garageTutorial = new MessageDialog(this.atlas, this);
      this.addActor(this.carGroup);
      this.addActor(this.leftArrow);
      this.addActor(this.rightArrow);
      this.addActor(this.driverSelector);
      this.addActor(this.backButton);
      this.addActor(this.shopButton);
      this.addActor(this.achievementButton);
      if (!GamePrefs.isTeachFinished()) {
         this.addActor(this.garageTutorial);
         this.garageTutorial.setLayout(LayoutType.LAYOUT_8);
         this.garageTutorial.setMessage("Here is your garage.\nearn cash to upgrade,\nunlock vehicles.");
         this.garageTutorial.messageLabel.setScale(0.9F);
         this.garageTutorial.messageLabel.setPosition(20.0F, 15.0F);
         this.garageTutorial.box.setPosition(360.0F, 30.0F);
         this.garageTutorial.setDismissable(true);
      }

      // Layout reads button sizes set during creation and indexes carSlots, so it must run after
      // both are filled.
      this.layoutButtons();
      this.backButton.addListener(new GarageBackListener(this));
      this.shopButton.addListener(new GarageShopListener(this));
      this.leftArrow.addListener(new PrevCarTapListener(this));
      this.rightArrow.addListener(new NextCarTapListener(this));
      this.achievementButton.addListener(new ShowMissionsListener(this));
      this.carGroup.addListener(new CarSwipeListener(this));
      this.carGroup.addListener(new ArrowVisibilityListener(this));
      // Marks cars already bought in saved preferences as unlocked before the screen is first
      // shown.
      this.refreshCarSlots();
   }

   // builds a button whose label region is centred over the up/down backgrounds
   private Button makeButton(String upName, String downName, String labelName, String checkedLabelName) {
      TextureRegion up = this.atlas.findRegion(upName);
      TextureRegion down = this.atlas.findRegion(downName);
      TextureRegion label = this.atlas.findRegion(labelName);
      TextureRegion checkedLabel = this.atlas.findRegion(checkedLabelName);
      // Each offset is half the size difference, in integers, so the smaller region sits centred.
      // For example, a 200-wide background with a 120-wide label puts the label at x 40.
      Vector2 downOffset = new Vector2((up.getRegionWidth() - down.getRegionWidth()) / 2, (up.getRegionHeight() - down.getRegionHeight()) / 2);
      LayeredRegionDrawable upDrawable = new LayeredRegionDrawable(up, label);
      upDrawable.setOffsets(
         new Vector2(0.0F, 0.0F),
         new Vector2((up.getRegionWidth() - label.getRegionWidth()) / 2, (up.getRegionHeight() - label.getRegionHeight()) / 2)
      );
      LayeredRegionDrawable downDrawable = new LayeredRegionDrawable(down, label);
      downDrawable.setOffsets(
         downOffset, new Vector2((down.getRegionWidth() - label.getRegionWidth()) / 2, (down.getRegionHeight() - label.getRegionHeight()) / 2)
      );
      downDrawable.enlarge();
      LayeredRegionDrawable checkedDrawable = new LayeredRegionDrawable(up, checkedLabel);
      checkedDrawable.setOffsets(
         new Vector2(0.0F, 0.0F),
         new Vector2((up.getRegionWidth() - checkedLabel.getRegionWidth()) / 2, (up.getRegionHeight() - checkedLabel.getRegionHeight()) / 2)
      );
      // Three states: up with the normal label, pressed with the enlarged down image, and checked
      // with the up background and the checked label.
      Button button = new Button(upDrawable, downDrawable, checkedDrawable);
      button.setSize(upDrawable.getWidth(), upDrawable.getHeight());
      return button;
   }

   private void layoutButtons() {
      // Positions assume an 800×480 screen. Back sits 15 from the left edge and 20 below the top;
      // shop mirrors it at the right edge.
      this.backButton.setPosition(15.0F, 480.0F - this.backButton.getHeight() - 20.0F);
      this.shopButton.setPosition(800.0F - this.shopButton.getWidth() - 15.0F, 480.0F - this.shopButton.getHeight() - 20.0F);
      this.driverSelector.setPosition(this.backButton.getX(), this.backButton.getY() - 80.0F);
      // Right-aligns the achievement button 5 inside the shop button's right edge, 80 below it.
      this.achievementButton
         .setPosition(
            this.shopButton.getX() + (this.shopButton.getWidth() - this.achievementButton.getWidth()) - 5.0F,
            this.shopButton.getY() - 80.0F
         );
      this.leftArrow.setPosition(20.0F, 80.0F);
      this.rightArrow.setPosition(640.0F, 80.0F);
      this.carGroup.setPosition(0.0F, 0.0F);

      // Puts each unlock view at its page origin, the same x as its slot group.
      for (int i = 0; i < carCount; i++) {
         this.carSlots[i].setPosition(i * 800, 0.0F);
      }

      // Per-car horizontal nudges: car 3 moves 20 left and car 6 moves 13 right of its page
      // origin.
      this.carSlots[3].setX(this.carSlots[3].getX() - 20.0F);
      this.carSlots[6].setX(13.0F + this.carSlots[6].getX());
   }

   @Override
   public final void onPurchased() {
      new StringBuilder("unlock_car_").append(GameState.vehicle.name());
   }

   @Override
   public final void act(float delta) {
      super.act(delta);
      // input stays blocked while the car group is scrolling
      if (this.carGroup.getActions().size != 0) {
         // A null processor drops all touches, so taps and swipes cannot start another move while
         // the strip is still animating.
         Gdx.input.setInputProcessor(null);
         this.inputWasBlocked = true;
      } else if (Gdx.input.getInputProcessor() == null && this.inputWasBlocked) {
         this.inputWasBlocked = false;
         Gdx.input.setInputProcessor(this.menu.stage);
         // Jeep hides the left arrow, moon hides the right one, and every other vehicle shows
         // both.
         if (GameState.vehicle == VehicleType.JEEP) {
            this.leftArrow.setVisible(false);
            this.rightArrow.setVisible(true);
         } else if (GameState.vehicle == VehicleType.MOON) {
            this.leftArrow.setVisible(true);
            this.rightArrow.setVisible(false);
         } else {
            this.leftArrow.setVisible(true);
            this.rightArrow.setVisible(true);
         }
      }
   }

   /**
    * Only unlocks views; a car that is not bought is left as it is and never re-locked here. Index
    * i is passed to isCarBought as the car number.
    */
   public final void refreshCarSlots() {
      for (int i = 0; i < this.carSlots.length; i++) {
         if (GamePrefs.isCarBought(i)) {
            this.carSlots[i].showUnlocked();
         }
      }
   }

   @Override
   public final void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
   }

   @Override
   public final void onDismiss() {
      // Stops pending actions on the tutorial box and detaches the dialog; nothing here re-adds
      // it.
      this.garageTutorial.box.clearActions();
      this.garageTutorial.remove();
   }
}
