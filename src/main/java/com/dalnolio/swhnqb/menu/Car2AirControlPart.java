package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

/**
 * Air-control panel for car 2; passes the motor's stored level at index 3 to levelUpMotor as the
 * fourth part.
 */
final class Car2AirControlPart extends CarUpgradePanel {
   final GarageScreen garage;

   Car2AirControlPart(GarageScreen garage, MenuScreen menu, LevelCurve curve, String name, int level) {
      super(menu, curve, name, level);
      this.garage = garage;
   }

   @Override
   public final void onPurchased() {
      super.onPurchased();
      this.levelUpMotor(UpgradeData.getMotorData()[3], UpgradePart.Fourth);
   }
}
