/*
 * Defines the racecar's four cost rows and the LevelCurves built on them. Each curve maps a
 * purchased level to a stat value between its two given ends.
 */
package com.norvotia.hillgame.upgrade;

/** Racecar upgrade values. */
public final class RacecarTuning {

    // Engine
    // Damper
    // Air control
    // Downforce
    final int[][] levelCosts = {
            {2240, 5040, 8960, 14000, 20160, 27440, 35840, 45360, 56000, 67760, 80640, 94640, 109760, 126000}, // engine
            {2000, 4500, 8000, 12500, 18000, 24500, 32000, 40500, 50000, 60500, 72000, 84500, 98000, 112500}, // damper
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600, 78400, 90000, 102400, 115600, 129600, 144400, 160000}, // airControl
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600, 78400, 90000, 102400, 115600, 129600, 144400, 160000}, // downforce
    };

    /**
     * There are fourteen engine costs, so valueAt(7) = 20 + 25*7/14 = 32.5.
     */
    public final LevelCurve engineCurve = new LevelCurve(20f,   45f,  levelCosts[0]);
    public final LevelCurve damperCurve = new LevelCurve(.2f,   .7f,  levelCosts[1]);
    public final LevelCurve airControlCurve = new LevelCurve(.2f,   2f,  levelCosts[2]);
    /**
     * Downforce moves only from 1 to 1.5 across 19 levels, about 0.026 per level.
     */
    public final LevelCurve downforceCurve = new LevelCurve(1f,   1.5f,  levelCosts[3]);
}
