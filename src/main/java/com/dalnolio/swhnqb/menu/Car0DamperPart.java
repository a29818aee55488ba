package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

/**
 * Damper panel for car 0; passes the jeep's stored level at index 1 to levelUpJeep as the second
 * part.
 */
final class Car0DamperPart extends CarUpgradePanel {
   final GarageScreen garage;

   Car0DamperPart(GarageScreen garage, MenuScreen menu, LevelCurve curve, String name, int level) {
      super(menu, curve, name, level);
      this.garage = garage;
   }

   @Override
   public final void onPurchased() {
      super.onPurchased();
      this.levelUpJeep(UpgradeData.getJeepData()[1], UpgradePart.Second);
   }
}
