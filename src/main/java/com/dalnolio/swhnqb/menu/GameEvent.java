package com.dalnolio.swhnqb.menu;

/** Why a run ends. A crash is shown as DRIVE DOWN and an empty tank as OUT OF OIL. */
public final class GameEvent {
	public static final int DRIVE_DOWN = 1;
	public static final int CRASH = DRIVE_DOWN;
	public static final int OUT_OF_OIL = 2;
	public static final int OUT_OF_FUEL = OUT_OF_OIL;
}
