package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

final class Car0FourWheelDrivePart extends CarUpgradePanel {
    final GarageScreen garageScreen;

    Car0FourWheelDrivePart(GarageScreen garageScreen, MenuScreen menuScreen, LevelCurve levelCurve, String title, int level) {
        super(menuScreen, levelCurve, title, level);
        this.garageScreen = garageScreen;
    }

    /**
     * Runs the base purchase handling first, then calls levelUpJeep with jeep entry 3 and part
     * Fourth; the index and part stay paired.
     */
    @Override
    public final void onPurchased() {
        super.onPurchased();
        levelUpJeep(UpgradeData.getJeepData()[3], UpgradePart.Fourth);
    }
}
