/*
 * Holds global game settings as mutable static fields. teachDone is read from saved preferences
 * when the class loads.
 */
package com.norlelor.hillgame.core;

import com.badlogic.gdx.math.MathUtils;

public final class GameState {
	
	public static boolean soundOn = true;
	public static boolean debugDraw = false;
	public static float tilt = 0.0f; 
	public static float tiltSpeed = 0.0f;
	/**
	 * For example, PI/2 radians gives 90 degrees.
	 */
	public static float radToDeg(float rad) {
		return 180*rad/MathUtils.PI;
	}
	
	public static VehicleType vehicle = VehicleType.JEEP;
	public static StageType stage = StageType.TEACH;
	public static boolean teachDone = GamePrefs.isTeachFinished();
	
	public static float lastMeter = -1;
}
