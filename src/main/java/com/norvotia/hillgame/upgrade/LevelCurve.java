package com.norvotia.hillgame.upgrade;

/** Linear value over levels 0..N; value(level) = min + (max-min)*level/N, where N is the length of costs. */
public final class LevelCurve {
    /** Number of upgrade levels (levels 1..levelCount). */
    public final int levelCount;

    /** Stat value at level 0 (stock). */
    public final float minValue;

    /** Stat value at the final level (see {@link #valueAt(int)}). */
    public final float maxValue;

    /** Per-level cost table; its length is {@link #levelCount}. */
    public final int[] costs;

    /**
     * Keeps the given array itself, not a copy, so edits to a tuning row show up here. Empty costs
     * make levelCount 0.
     */
    public LevelCurve(float minValue, float maxValue, int[] costs) {
        this.levelCount = costs.length;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.costs = costs;
    }

    /** Stat after {@code level} purchased upgrades (0 = stock). */
    public final float valueAt(int level) {
        // Float arithmetic, so there is no integer truncation: 13 + 12*5/15 = 17. Levels past
        // levelCount go beyond max. A levelCount of 0 yields NaN or infinity.
        return minValue + (maxValue - minValue) * level / levelCount;
    }
}
