package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

/**
 * Engine panel for car 5; passes the armored car's stored level at index 0 to levelUpArmored as the
 * first part.
 */
final class Car5EnginePart extends CarUpgradePanel {
   final GarageScreen garage;

   Car5EnginePart(GarageScreen garage, MenuScreen menu, LevelCurve curve, String name, int level) {
      super(menu, curve, name, level);
      this.garage = garage;
   }

   @Override
   public final void onPurchased() {
      super.onPurchased();
      this.levelUpArmored(UpgradeData.getArmoredData()[0], UpgradePart.First);
   }
}
