package com.norlelor.hillgame.core;

public final class ModeConstants {

	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	
	private static final int[] MODES = new int[] { MODE_ONE, MODE_TWO, MODE_THREE };
	
	
	/**
	 * Returns a copy so callers cannot change MODES.
	 */
	public static int[] getModes() {
		return MODES.clone();
	}
	
}
