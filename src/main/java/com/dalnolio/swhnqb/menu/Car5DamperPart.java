package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

final class Car5DamperPart extends CarUpgradePanel {
    final GarageScreen garageScreen;

    Car5DamperPart(GarageScreen garageScreen, MenuScreen menuScreen, LevelCurve levelCurve, String title, int level) {
        super(menuScreen, levelCurve, title, level);
        this.garageScreen = garageScreen;
    }

    /**
     * Runs the base purchase handling first, then calls levelUpArmored with armored entry 1 and part
     * Second; the index and part stay paired.
     */
    @Override
    public final void onPurchased() {
        super.onPurchased();
        levelUpArmored(UpgradeData.getArmoredData()[1], UpgradePart.Second);
    }
}
