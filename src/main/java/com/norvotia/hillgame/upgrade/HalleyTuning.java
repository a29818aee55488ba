/*
 * Defines the HalleyCar's upgrade cost rows and builds one LevelCurve per stat from them. Each
 * curve rises linearly from its stock value to its maxed value over as many levels as its row has
 * costs.
 */
package com.norvotia.hillgame.upgrade;

/** HalleyCar upgrade values. */
public final class HalleyTuning {

    // Engine power (units)
    // Suspension stiffness
    // Aircontrol
    // Wheels
    final int[][] levelCosts = {
            {2000, 4500, 8000, 12500, 18000, 24500, 32000, 40500, 50000, 60500, 72000, 84500, 98000, 112500, 128000, 144500}, // engine
            {2000, 4500, 8000, 12500, 18000, 24500, 32000, 40500, 50000, 60500, 72000, 84500, 98000, 112500}, // damper
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600, 78400, 90000, 102400, 115600, 129600, 144400, 160000}, // airControl
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600, 78400, 90000, 102400, 115600, 129600, 144400, 160000}, // wheels
    };

    /**
     * There are sixteen engine costs, so valueAt(8) = 25 + 15*8/16 = 32.5, halfway between stock
     * and max.
     */
    public final LevelCurve engineCurve = new LevelCurve(25f,   40f,  levelCosts[0]);
    /**
     * The damper climbs from .2 to .4 across 14 levels, about 0.0143 per level.
     */
    public final LevelCurve damperCurve = new LevelCurve(.2f,   .4f,  levelCosts[1]);
    public final LevelCurve airControlCurve = new LevelCurve(.2f,   2f,  levelCosts[2]);
    public final LevelCurve wheelsCurve = new LevelCurve(1f,   3f,  levelCosts[3]);
}
