/*
 * Gives the MoonCar four cost rows of different lengths and a LevelCurve for each. A longer row
 * spreads the same stock-to-max range over more levels.
 */
package com.norvotia.hillgame.upgrade;

/** MoonCar upgrade values. */
public final class MoonTuning {

    // Engine power (units)
    // Suspension stiffness
    // Wheels
    // downforce
    final int[][] levelCosts = {
            {4800, 10800, 19200, 30000, 43200, 58800, 76800, 97200, 120000, 145200, 172800, 202800, 235200, 270000, 307200}, // engine
            {4000, 9000, 16000, 25000, 36000, 49000, 64000, 81000, 100000, 121000, 144000, 169000, 196000}, // damper
            {4000, 9000, 16000, 25000, 36000, 49000, 64000, 81000, 100000, 121000, 144000, 169000, 196000, 225000, 256000, 289000, 324000, 361000, 400000}, // wheels
            {3200, 7200, 12800, 20000, 28800, 39200, 51200, 64800, 80000, 96800, 115200, 135200, 156800, 180000, 204800, 231200, 259200, 288800, 320000}, // downforce
    };

    /**
     * The engine row has 15 costs, so valueAt(3) = 20 + 10*3/15 = 22.
     */
    public final LevelCurve engineCurve = new LevelCurve(20f,   30f,  levelCosts[0]);
    public final LevelCurve damperCurve = new LevelCurve(.2f,   .4f,  levelCosts[1]);
    public final LevelCurve wheelsCurve = new LevelCurve(.2f,   2f,  levelCosts[2]);
    /**
     * The curve starts at 0 and ends at .7 over 19 levels, so valueAt(10) = .7*10/19 ≈ 0.368.
     */
    public final LevelCurve downforceCurve = new LevelCurve(0f,   .7f,  levelCosts[3]);
}
