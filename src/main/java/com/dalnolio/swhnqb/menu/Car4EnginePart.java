package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

/**
 * Engine panel for car 4; passes the Halley's stored level at index 0 to levelUpHalley as the first
 * part.
 */
final class Car4EnginePart extends CarUpgradePanel {
   final GarageScreen garage;

   Car4EnginePart(GarageScreen garage, MenuScreen menu, LevelCurve curve, String name, int level) {
      super(menu, curve, name, level);
      this.garage = garage;
   }

   @Override
   public final void onPurchased() {
      super.onPurchased();
      this.levelUpHalley(UpgradeData.getHalleyData()[0], UpgradePart.First);
   }
}
