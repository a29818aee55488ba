package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

/**
 * Engine panel for car 3; passes the racecar's stored level at index 0 to levelUpRacecar as the first
 * part.
 */
final class Car3EnginePart extends CarUpgradePanel {
   final GarageScreen garage;

   Car3EnginePart(GarageScreen garage, MenuScreen menu, LevelCurve curve, String name, int level) {
      super(menu, curve, name, level);
      this.garage = garage;
   }

   @Override
   public final void onPurchased() {
      super.onPurchased();
      this.levelUpRacecar(UpgradeData.getRacecarData()[0], UpgradePart.First);
   }
}
