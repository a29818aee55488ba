package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

/**
 * Damper panel for car 3; passes the racecar's stored level at index 1 to levelUpRacecar as the second
 * part.
 */
final class Car3DamperPart extends CarUpgradePanel {
   final GarageScreen garage;

   Car3DamperPart(GarageScreen garage, MenuScreen menu, LevelCurve curve, String name, int level) {
      super(menu, curve, name, level);
      this.garage = garage;
   }

   @Override
   public final void onPurchased() {
      super.onPurchased();
      this.levelUpRacecar(UpgradeData.getRacecarData()[1], UpgradePart.Second);
   }
}
