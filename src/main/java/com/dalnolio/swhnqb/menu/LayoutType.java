/*
 * Defines eight int layout constants, 1 through 8, and a values() list whose length sizes
 * LayoutIndexMap's table.
 */
package com.dalnolio.swhnqb.menu;

public final class LayoutType {
    public static final int LAYOUT_1 = 1;
    public static final int LAYOUT_2 = 2;
    public static final int LAYOUT_3 = 3;
    public static final int LAYOUT_4 = 4;
    public static final int LAYOUT_5 = 5;
    public static final int LAYOUT_6 = 6;
    public static final int LAYOUT_7 = 7;
    public static final int LAYOUT_8 = 8;
    private static final int[] LAYOUTS;

    static {
        // Order follows the constants, so index i holds i + 1.
        int[] all = new int[8];
        all[0] = LAYOUT_1;
        all[1] = LAYOUT_2;
        all[2] = LAYOUT_3;
        all[3] = LAYOUT_4;
        all[4] = LAYOUT_5;
        all[5] = LAYOUT_6;
        all[6] = LAYOUT_7;
        all[7] = LAYOUT_8;
        LAYOUTS = all;
    }

    /**
     * Returns a clone, so a caller changing the array cannot alter LAYOUTS.
     */
    public static int[] values() {
        return LAYOUTS.clone();
    }

    protected LayoutType() {
    }
}
