package com.dalnolio.swhnqb.menu;

import com.dalnolio.swhnqb.actors.CarUpgradePanel;
import com.norvotia.hillgame.upgrade.LevelCurve;
import com.norvotia.hillgame.upgrade.UpgradeData;
import com.norvotia.hillgame.upgrade.UpgradePart;

final class Car2EnginePart extends CarUpgradePanel {
    final GarageScreen garageScreen;

    Car2EnginePart(GarageScreen garageScreen, MenuScreen menuScreen, LevelCurve levelCurve, String title, int level) {
        super(menuScreen, levelCurve, title, level);
        this.garageScreen = garageScreen;
    }

    /**
     * Runs the base purchase handling first, then calls levelUpMotor with motor entry 0 and part
     * First; the index and part stay paired.
     */
    @Override
    public final void onPurchased() {
        super.onPurchased();
        levelUpMotor(UpgradeData.getMotorData()[0], UpgradePart.First);
    }
}
