package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

final class Car6WheelsPart extends CarUpgradePanel {
    final GarageScreen garageScreen;

    Car6WheelsPart(GarageScreen garageScreen, MenuScreen menuScreen, LevelCurve levelCurve, String title, int level) {
        super(menuScreen, levelCurve, title, level);
        this.garageScreen = garageScreen;
    }

    /**
     * Runs the base purchase handling first, then calls levelUpMoon with moon entry 2 and part
     * Third; the index and part stay paired.
     */
    @Override
    public final void onPurchased() {
        super.onPurchased();
        levelUpMoon(UpgradeData.getMoonData()[2], UpgradePart.Third);
    }
}
