/*
 * Wraps a libGDX Preferences store named ".hillclimb" in static methods for the tutorial,
 * purchase, best-distance, driver, flag and event settings. Most writes flush at once, but the
 * coin total is cached in memory: loadCoins must run before getCoins returns the saved value, and
 * addCoins writes it only when save is true. The store is fetched when the class first loads, so
 * Gdx.app must exist by then.
 */
package com.norlelor.hillgame.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.dalnolio.swhnqb.menu.WorldMapScreen;
import com.audio.sound.SoundManager;

public final class GamePrefs {
	
	public static Preferences prefs = Gdx.app.getPreferences(".hillclimb");
	
	/**
	 * This stays 0 until loadCoins copies the saved total in.
	 */
	static long coinCount;

	public static boolean isTeachFinished() {
		boolean r = prefs.getBoolean("teach", false);
		Gdx.app.log("PreferenceSettings", "isTeachFinished: "+ r);
		return r;
	}

	public static void setTeachFinished() {
		Gdx.app.log("PreferenceSettings", "setTeachFinish: true");
		prefs.putBoolean("teach", true);
		prefs.flush();
	}
	
	public static void markCarBought(int id) {
		Gdx.app.log("PreferenceSettings", "updateCarBought: " + id);
		prefs.putBoolean("carBought" + id, true);
		prefs.flush();
	}
	
	/**
	 * Car 0 counts as owned without any stored key.
	 */
	public static boolean isCarBought(int id) {
		Gdx.app.log("PreferenceSettings", "isCarBought: " + id);
		if (id == 0)
			return true;
		else
			return prefs.getBoolean("carBought" + id, false);
	}
	
	/**
	 * A negative amount spends coins, and only a positive amount plays the sound. With save false
	 * the new total lives only in memory until a later call saves it.
	 */
	public static void addCoins(int coins, boolean save) {
		Gdx.app.log("PreferenceSettings", "updateCoins: " + coins);
		GamePrefs.coinCount += coins;
		if (coins > 0)
			SoundManager.getInstance().playSound(10);
		if (save) {
			prefs.putLong("coin", coinCount);
			prefs.flush();
		}
	}
	
	public static long getCoins() {
		return coinCount;	
	}
	
	/**
	 * A player with no saved total starts with 1000 coins.
	 */
	public static void loadCoins() {
		long coins = prefs.getLong("coin", 1000);
		Gdx.app.log("PreferenceSettings", "getCoinsAll: " + coins);
		GamePrefs.coinCount = coins;
	}
	
	/**
	 * FOREST is always owned; any other stage is looked up by its enum name plus "bought", for
	 * example "GOBIbought".
	 */
	public static boolean isStageBought(StageType level) {
		boolean r = false;
		if (level == StageType.FOREST) {
			r = true;
		} else {
			r = prefs.getBoolean(level.toString() +"bought", false);
			Gdx.app.log("PreferenceSettings", "isStageBought: "+ r);
		}
		return r;
	}
	
	public static void setStageBought(StageType level) {
		Gdx.app.log("PreferenceSettings", "setStageBought: "+ level);
		prefs.putBoolean(level.toString() +"bought", true);
		prefs.flush();
	}
	
	public static boolean isWomanDriverBought() {
		boolean r = prefs.getBoolean("womanbought", false);
		Gdx.app.log("PreferenceSettings", "isWomanDriverBought: "+ r);
		return r;
	}
	
	public static void buyWomanDriver() {
		Gdx.app.log("PreferenceSettings", "buyWomanDriver: true");
		prefs.putBoolean("womanbought", true);
		prefs.flush();
	}
	
	/**
	 * The key is the stage's enum name, such as "ARCTIC", and a stage never played reads 0.
	 */
	public static int getBestMeter(StageType type) {
		int meter =  prefs.getInteger(type.toString(), 0);
		Gdx.app.log("PreferenceSettings", "getBestMeter: "+ meter);
		return meter;
	}
	
	/**
	 * The value is stored only if it is not below the saved best, so an equal value is rewritten
	 * and a lower one is ignored.
	 */
	public static void updateBestMeter(StageType type, int value) {
		Gdx.app.log("PreferenceSettings", "updateBestMeter: "+ type +" " + value);
		if (prefs.getInteger(type.toString(), 0)  <= value) {
			// This guards the unlockMeters index against stages beyond the array's length.
			if (type.ordinal() < WorldMapScreen.unlockMeters.length) {
				if (getBestMeter(type) < WorldMapScreen.unlockMeters[type.ordinal()] 
						&& value >= WorldMapScreen.unlockMeters[type.ordinal()]) {
					new StringBuilder("unlock_meters_").append(type.name());
				}
			}
			prefs.putInteger(type.toString(), value);
			prefs.flush();
		}
	}
	
	public static void updateLastDriverMan(boolean man) {
		Gdx.app.log("PreferenceSettings", "updateLastDriverMan: "+ man);
		prefs.putBoolean("lastDriver", man);
		prefs.flush();
	}
	
	public static boolean isLastDriverMan() {
		boolean  r = prefs.getBoolean("lastDriver", true);
		Gdx.app.log("PreferenceSettings", "isLastDriverMan: "+ r);
		return r;	
	}
	
	/**
	 * A flag reads true until clearFlag has stored false for that name.
	 */
	public static boolean readFlag(String name) {
		return prefs.getBoolean(name, true);
	}
	
	public static void clearFlag(String name) {
		prefs.putBoolean(name, false);
		prefs.flush();
	}
	
	/**
	 * The first call saves the current time, and every later call returns that same saved start
	 * time.
	 */
	public static long getLimitEventStart() {
		long r = prefs.getLong("LimitEventStart", -1);
		if (r < 0) {
			r = System.currentTimeMillis();
			prefs.putLong("LimitEventStart", r);
			prefs.flush();
		}
		return r;
	}
	
	public static boolean isRateShown() {
		boolean r = prefs.getBoolean("RateShow", false);
		Gdx.app.log("PreferenceSettings", "isRateShow: "+ r);
		return r;
	}
	
	public static int getRateCount() {
		return prefs.getInteger("RateCount", 0);
	}
	
	public static boolean isAdFree() {
		boolean r = prefs.getBoolean("AdsFree", false);
		Gdx.app.log("PreferenceSettings", "isAdFree: "+ r);
		return r;
	}
}
