/*
 * Holds a table, sized by LayoutType.values(), that turns a LayoutType constant into the switch
 * case MessageDialog.setLayout runs.
 */
package com.dalnolio.swhnqb.menu;

final class LayoutIndexMap {
	
    // Maps each layout constant to its case in MessageDialog.setLayout
    static final int[] layoutMap = new int[LayoutType.values().length];

    static {
        // Slot index is the constant minus one, e.g. LAYOUT_3 fills slot 2 with 3; if a constant
        // raises NoSuchFieldError its slot stays 0, which setLayout sends to default.
        try {
            layoutMap[LayoutType.LAYOUT_1 - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[LayoutType.LAYOUT_2 - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[LayoutType.LAYOUT_3 - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[LayoutType.LAYOUT_4 - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[LayoutType.LAYOUT_5 - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[LayoutType.LAYOUT_6 - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[LayoutType.LAYOUT_7 - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            layoutMap[LayoutType.LAYOUT_8 - 1] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
