package com.norlelor.hillgame.core;

public final class GameState {
	
	public static boolean soundOn = true;
	public static boolean isPaused = false;
	public static float tilt = 0.0f; 
	public static float tiltSpeed = 0.0f;
	/**
	 * For example, 3.1415927 rad gives 180 degrees.
	 */
	public static float radToDeg(float rad) {
		return 180*rad/3.1415927f;
	}
	
	public static VehicleType vehicle = VehicleType.JEEP;
	public static StageType stage = StageType.TEACH;
	/**
	 * This reads prefs during class init, so Gdx.app must be ready first.
	 */
	public static boolean teachDone = GamePrefs.isTeachFinished();
	
	public static float lastMeter = -1;
}
