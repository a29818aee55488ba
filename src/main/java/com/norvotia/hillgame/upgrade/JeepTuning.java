/*
 * Sets up the jeep's upgrade cost rows and five LevelCurves over them. Every row holds twelve
 * costs, so each jeep curve reaches its maximum at level 12.
 */
package com.norvotia.hillgame.upgrade;

/** Jeep upgrade values (levels 1-12). */
public final class JeepTuning {

    // Engine power (units)
    // Suspension stiffness
    // Wheels
    // Aircontrol
    // 4WD (downforce)
    final int[][] levelCosts = {
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, // engine
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, // damper
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, // wheels
            {1600, 3600, 6400, 10000, 14400, 19600, 25600, 32400, 40000, 48400, 57600, 67600}, // airControl
    };

    /**
     * valueAt(6) = 20 + 10*6/12 = 25, halfway through the twelve levels.
     */
    public final LevelCurve engineCurve = new LevelCurve(20f,   30f,  levelCosts[0]);
    /**
     * The damper goes from .2 at stock to .5 at level 12, and valueAt(4) = .2 + .3*4/12 = .3.
     */
    public final LevelCurve damperCurve = new LevelCurve(0.2f,   .5f,  levelCosts[1]);
    public final LevelCurve wheelsCurve = new LevelCurve(2f,   2f,  levelCosts[1]);
    public final LevelCurve airControlCurve = new LevelCurve(.6f,   1f,  levelCosts[2]);
    public final LevelCurve downforceCurve = new LevelCurve(0f,   1f,  levelCosts[3]);
}
