/*
 * Holds the motorbike's upgrade cost rows and a LevelCurve per stat. Each curve divides its stat
 * range by the length of its own row.
 */
package com.norvotia.hillgame.upgrade;

/** Motorbike-specific upgrade values. */
public final class MotorTuning {

    // Engine power (units)
    // Suspension stiffness
    // Wheels
    // Aircontrol
    final int[][] levelCosts = {
            {2400, 5400, 9600, 15000, 21600, 29400, 38400, 48600, 60000, 72600, 86400, 100200}, // engine
            {1760, 3960, 7040, 11000, 15840, 21560, 28160, 35640, 44000, 53240, 63360, 74360, 86240}, // damper
            {1760, 3960, 7040, 11000, 15840, 21560, 28160, 35640, 44000, 53240, 63360, 74360, 86240}, // wheels
            {1920, 4320, 7680, 12000, 17280, 23520, 30720, 38880, 48000, 57120, 66240, 75360}, // aircontrol
    };

    /**
     * The engine row has 12 costs, so valueAt(3) = 20 + 20*3/12 = 25.
     */
    public final LevelCurve engineCurve = new LevelCurve(20f,   40f,  levelCosts[0]);
    /**
     * With equal ends the difference term is zero, so valueAt returns .3 at every level.
     */
    public final LevelCurve damperCurve = new LevelCurve(.3f,   .3f,  levelCosts[1]);
    public final LevelCurve wheelsCurve = new LevelCurve(.2f,   2f,  levelCosts[2]);
    public final LevelCurve downforceCurve = new LevelCurve(1f,   4f,  levelCosts[3]);
}
