package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

final class Car1FourWheelDrivePart extends CarUpgradePanel {
    final GarageScreen garageScreen;

    Car1FourWheelDrivePart(GarageScreen garageScreen, MenuScreen menuScreen, LevelCurve levelCurve, String title, int level) {
        super(menuScreen, levelCurve, title, level);
        this.garageScreen = garageScreen;
    }

    /**
     * Runs the base purchase handling first, then calls levelUpTruck with truck entry 3 and part
     * Fourth; the index and part stay paired.
     */
    @Override
    public final void onPurchased() {
        super.onPurchased();
        levelUpTruck(UpgradeData.getTruckData()[3], UpgradePart.Fourth);
    }
}
