package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

final class SecondLevelAlphaSelector extends CarUpgradePanel {
    final GarageScreen garageScreen;

    SecondLevelAlphaSelector(GarageScreen garageScreen, MenuScreen menuScreen, LevelCurve levelCurve, String title, int upgradeCostIndex) {
        super(menuScreen, levelCurve, title, upgradeCostIndex);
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
