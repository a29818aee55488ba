/*
 * Defines three integer screen mode ids; getModes returns a copy of the array, so callers cannot
 * change the shared one.
 */
package com.norlelor.hillgame.core;

public final class ModeConstants {

	public static final int COVER = 1;
	public static final int WORLD_MAP = 2;
	public static final int CAR_SELECT = 3;
	
	private static final int[] MODES = new int[] { COVER, WORLD_MAP, CAR_SELECT };
	
	
	public static int[] getModes() {
		return MODES.clone();
	}
	
}
