/*
 * Holds the armored vehicle's four upgrade cost rows and wraps each in a LevelCurve from a stock
 * to a maxed stat value. The curves keep references to these rows instead of copies, and their
 * initializers read levelCosts, so that field must stay declared above them.
 */
package com.norvotia.hillgame.upgrade;

/** Armored vehicle upgrade values. */
public final class ArmoredTuning {

    // Engine
    // Damper
    // Wheels
    // Fuel
    final int[][] levelCosts = {
            {3200, 7200, 12800, 20000, 28800, 39200, 51200, 64800, 80000, 96800, 115200, 135200, 156800, 180000, 204800}, // engine
            {2400, 5400, 9600, 15000, 21600, 29400, 38400, 48600, 60000, 72600, 86400, 101400, 117600, 135000}, // damper
            {2400, 5400, 9600, 15000, 21600, 29400, 38400, 48600, 60000, 72600, 86400, 101400, 117600, 135000, 153600, 173400, 194400, 216600, 240000}, // wheels
            {1920, 4320, 7680, 12000, 17280, 23520, 30720, 38880, 48000, 58080, 69120, 81120, 94080, 108000, 122880, 138720, 155520, 173280, 192000}, // fuel
    };

    /**
     * The engine row has 15 costs, so valueAt(5) = 13 + 12*5/15 = 17.
     */
    public final LevelCurve engineCurve = new LevelCurve(13f,   25f,  levelCosts[0]);
    public final LevelCurve damperCurve = new LevelCurve(2f,   2f,  levelCosts[1]);
    public final LevelCurve wheelsCurve = new LevelCurve(0.8f,    2f,  levelCosts[2]);
    public final LevelCurve fuelCurve = new LevelCurve(0f,   1f,  levelCosts[3]);
}
