package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

/**
 * Jeep engine panel, car 0 slot 0; after the base purchase handling, passes the jeep's stored
 * engine level to levelUpJeep as the first part.
 */
final class Car0EnginePart extends CarUpgradePanel {
   final GarageScreen garage;

   Car0EnginePart(GarageScreen garage, MenuScreen menu, LevelCurve curve, String name, int level) {
      super(menu, curve, name, level);
      this.garage = garage;
   }

   @Override
   public final void onPurchased() {
      super.onPurchased();
      Gdx.app.log(this.getClass().getName(), "jeep engine: " + UpgradeData.getJeepData()[0]);
      this.levelUpJeep(UpgradeData.getJeepData()[0], UpgradePart.First);
      Gdx.app.log(this.getClass().getName(), "jeep engine1: " + UpgradeData.getJeepData()[0]);
   }
}
