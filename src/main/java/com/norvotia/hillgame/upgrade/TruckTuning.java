/*
 * Sets up the truck's cost rows, each twelve entries long, and five LevelCurves that read them.
 * Every truck curve therefore reaches its end value at level 12.
 */
package com.norvotia.hillgame.upgrade;

/** TruckCar upgrade values (levels 1-12). */
public final class TruckTuning {

    // Engine power (units)
    // Suspension stiffness
    // Air-control
    // Fuel
    final int[][] levelCosts = {
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, // engine
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, // damper
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, // wheels
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, // airControl
    };

    /**
     * valueAt(4) = 10 + 15*4/12 = 15.
     */
    public final LevelCurve engineCurve = new LevelCurve(10f,   25f,  levelCosts[0]);
    public final LevelCurve damperCurve = new LevelCurve(.4f,   .2f,  levelCosts[1]);
    public final LevelCurve wheelsCurve = new LevelCurve(2f,   2f,  levelCosts[1]);
    public final LevelCurve airControlCurve = new LevelCurve(.2f,   2f,  levelCosts[2]);
    /**
     * The curve starts at 0 and ends at 1, so it yields level/12, for example 0.5 at level 6.
     */
    public final LevelCurve fuelCurve = new LevelCurve(0f,   1f,  levelCosts[3]);
}
