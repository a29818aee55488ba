/*
 * Stores one integer upgrade level per vehicle stat in a single libGDX Preferences store and reads
 * the levels back. Each vehicle's levelUp method maps an UpgradePart to a key, adds one to the
 * stored value (a missing key counts as 0) and then flushes. Its getter returns the four levels in
 * UpgradePart order, so getMoonData()[2] is the level that levelUpMoon(Third) raises. All methods
 * share the one static preferences object.
 */
package com.norvotia.hillgame.upgrade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Persists upgrade states to local preferences. */
public final class UpgradeData {
    /**
     * This is opened during class initialization, so Gdx.app must already be set when UpgradeData
     * is first used. The name passed here selects the backing store, so changing it would leave
     * levels saved under the old name unread.
     */
    public static Preferences preferences = Gdx.app.getPreferences(".hillUpdateData");


    /**
     * Nothing here bounds the stored level, so keeping it within the matching
     * LevelCurve.levelCount is up to the caller. A null part throws from the switch before any
     * write.
     */
    public static void levelUpArmored(UpgradePart upgradePart) {
        switch (upgradePart) {
            case First:
                // This is a read-modify-write: on a fresh store getInteger returns the default 0,
                // so the first call stores 1 and the next stores 2.
                preferences.putInteger("armoredEngine", preferences.getInteger("armoredEngine", 0) + 1);
                break;

            case Second:
                preferences.putInteger("armoredDamper", preferences.getInteger("armoredDamper", 0) + 1);
                break;

            case Third:
                preferences.putInteger("armoredWheels", preferences.getInteger("armoredWheels", 0) + 1);
                break;

            case Fourth:
                preferences.putInteger("armoredFuel", preferences.getInteger("armoredFuel", 0) + 1);
                break;
            // This branch is reached only by an UpgradePart constant beyond the four handled here,
            // and it throws before anything is put or flushed.
            default:
                throw new GdxRuntimeException("no exsiting");
        }
        // putInteger alone only changes the in-memory values; flush writes them out, so each
        // increment is persisted as soon as it is made.
        preferences.flush();
        Gdx.app.log("UpdateDataToFile", "levelUpArmored: " + upgradePart);
    }

    /**
     * {levelOfArmoredEngine, levelOfArmoredDamper, levelOfArmoredWheels, levelOfArmoredFuel}
     */
    public static int[] getArmoredData(){
        // Each call builds a new array, and keys never written read as 0, so a new player gets {0,
        // 0, 0, 0}.
        int[] levels = {preferences.getInteger("armoredEngine",0), preferences.getInteger("armoredDamper",0),
                preferences.getInteger("armoredWheels",0),preferences.getInteger("armoredFuel",0)};
        Gdx.app.log("UpdateDataToFile", "getArmoredData: " + levels[0] +" "+levels[1]+ " "+ levels[2]+ " "+levels[3]);
        return levels;
    }



    /**
     * Follows the same increment-and-flush pattern for the Halley keys; Fourth raises
     * halleyAirControl, which getHalleyData returns at index 3.
     */
    public static void levelUpHalley(UpgradePart upgradePart) {
        switch (upgradePart) {
            case First:
                preferences.putInteger("halleyEngine", preferences.getInteger("halleyEngine", 0) + 1);
                break;

            case Second:
                preferences.putInteger("halleyDamper", preferences.getInteger("halleyDamper", 0) + 1);
                break;

            case Third:
                preferences.putInteger("halleyWheels", preferences.getInteger("halleyWheels", 0) + 1);
                break;

            case Fourth:
                preferences.putInteger("halleyAirControl", preferences.getInteger("halleyAirControl", 0) + 1);
                break;
            default:
                throw new GdxRuntimeException("no exsiting");
        }
        preferences.flush();
        Gdx.app.log("UpdateDataToFile", "levelUpHalley: " + upgradePart);
    }

    /**
     * {levelOfHalleyEngine, levelOfHalleyDamper, levelOfHalleyWheels, levelOfHalleyAirControl}
     */
    public static int[] getHalleyData(){
        // The order matches levelUpHalley's cases: after levelUpHalley(Second) twice on a fresh
        // store, this returns {0, 2, 0, 0}.
        int[] levels = {preferences.getInteger("halleyEngine",0), preferences.getInteger("halleyDamper",0),
                preferences.getInteger("halleyWheels",0),preferences.getInteger("halleyAirControl",0)};
        Gdx.app.log("UpdateDataToFile", "getHalleyData: " + levels[0] +" "+levels[1]+ " "+ levels[2]+ " "+levels[3]);
        return levels;
    }



    /**
     * This is the jeep counterpart; Fourth raises jeep4WD, which getJeepData reads back at index
     * 3.
     */
    public static void levelUpJeep(UpgradePart upgradePart) {
        switch (upgradePart) {
            case First:
                preferences.putInteger("jeepEngine", preferences.getInteger("jeepEngine", 0) + 1);
                break;

            case Second:
                preferences.putInteger("jeepDamper", preferences.getInteger("jeepDamper", 0)+1 );
                break;

            case Third:
                preferences.putInteger("jeepWheels", preferences.getInteger("jeepWheels", 0)+1 );
                break;

            case Fourth:
                preferences.putInteger("jeep4WD", preferences.getInteger("jeep4WD", 0)+1 );
                break;
            default:
                throw new GdxRuntimeException("no exsiting");
        }
        preferences.flush();
        Gdx.app.log("UpdateDataToFile", "levelUpJeep: " + upgradePart);
    }

    /**
     * Unlike the other getters, this one does not log; it returns the engine, damper, wheels and
     * 4WD levels in UpgradePart order.
     */
    public static int[] getJeepData(){
        int[] levels = {preferences.getInteger("jeepEngine",0), preferences.getInteger("jeepDamper",0),
                preferences.getInteger("jeepWheels",0),preferences.getInteger("jeep4WD",0)};
        return levels;
    }




    /**
     * Each call is a separate read, put and flush, so two calls with Third leave moonWheels two
     * higher than before.
     */
    public static void levelUpMoon(UpgradePart upgradePart) {
        switch (upgradePart) {
            case First:
                preferences.putInteger("moonEngine", preferences.getInteger("moonEngine", 0) + 1);
                break;

            case Second:
                preferences.putInteger("moonDamper", preferences.getInteger("moonDamper", 0)+1 );
                break;

            case Third:
                preferences.putInteger("moonWheels", preferences.getInteger("moonWheels", 0)+1 );
                break;

            case Fourth:
                preferences.putInteger("moonDownforce", preferences.getInteger("moonDownforce", 0)+1 );
                break;
            default:
                throw new GdxRuntimeException("no exsiting");
        }
        preferences.flush();
        Gdx.app.log("UpdateDataToFile", "levelUpMoon: " + upgradePart);
    }

    /**
     * {levelOfMoonEngine, levelOfMoonDamper, levelOfMoonWheels, levelOfMoonDownforce}
     */
    public static int[] getMoonData(){
        // Index i holds the level that levelUpMoon raises for the i-th UpgradePart, so index 3 is
        // moonDownforce.
        int[] levels = {preferences.getInteger("moonEngine",0), preferences.getInteger("moonDamper",0),
                preferences.getInteger("moonWheels",0),preferences.getInteger("moonDownforce",0)};
        Gdx.app.log("UpdateDataToFile", "getMoonData: " + levels[0] +" "+levels[1]+ " "+ levels[2]+ " "+levels[3]);
        return levels;
    }



    /**
     * Fourth raises motorAircontrol, and this key spelling must match the one read in
     * getMotorData, or the increments would never be seen.
     */
    public static void levelUpMotor(UpgradePart upgradePart) {
        switch (upgradePart) {
            case First:
                preferences.putInteger("motorEngine", preferences.getInteger("motorEngine", 0) + 1);
                break;

            case Second:
                preferences.putInteger("motorDamper", preferences.getInteger("motorDamper", 0)+1 );
                break;

            case Third:
                preferences.putInteger("motorWheels", preferences.getInteger("motorWheels", 0)+1 );
                break;

            case Fourth:
                preferences.putInteger("motorAircontrol", preferences.getInteger("motorAircontrol", 0)+1 );
                break;
            default:
                throw new GdxRuntimeException("no exsiting");
        }
        preferences.flush();
        Gdx.app.log("UpdateDataToFile", "levelUpMotor: " + upgradePart);
    }

    /**
     * {levelOfMotorEngine, levelOfMotorDamper, levelOfMotorWheels, levelOfMotorAircontrol}
     */
    public static int[] getMotorData(){
        int[] levels = {preferences.getInteger("motorEngine",0), preferences.getInteger("motorDamper",0),
                preferences.getInteger("motorWheels",0),preferences.getInteger("motorAircontrol",0)};
        Gdx.app.log("UpdateDataToFile", "getMotorData: " + levels[0] +" "+levels[1]+ " "+ levels[2]+ " "+levels[3]);
        return levels;
    }



    /**
     * This is the racecar counterpart; Third raises racecarWheels.
     */
    public static void levelUpRacecar(UpgradePart upgradePart) {
        switch (upgradePart) {
            case First:
                preferences.putInteger("racecarEngine", preferences.getInteger("racecarEngine", 0) + 1);
                break;

            case Second:
                preferences.putInteger("racecarDamper", preferences.getInteger("racecarDamper", 0)+1 );
                break;

            case Third:
                preferences.putInteger("racecarWheels", preferences.getInteger("racecarWheels", 0)+1 );
                break;

            case Fourth:
                preferences.putInteger("racecarDownforce", preferences.getInteger("racecarDownforce", 0)+1 );
                break;
            default:
                throw new GdxRuntimeException("no exsiting");
        }
        preferences.flush();
        Gdx.app.log("UpdateDataToFile", "levelUpRacecar: " + upgradePart);
    }

    /**
     * {levelOfRacecarEngine, levelOfRacecarDamper, levelOfRacecarWheels, levelOfRacecarDownforce}
     */
    public static int[] getRacecarData(){
        // The log line lists the levels in the same order as the returned array.
        int[] levels = {preferences.getInteger("racecarEngine",0), preferences.getInteger("racecarDamper",0),
                preferences.getInteger("racecarWheels",0),preferences.getInteger("racecarDownforce",0)};
        Gdx.app.log("UpdateDataToFile", "getRacecarData: " + levels[0] +" "+levels[1]+ " "+ levels[2]+ " "+levels[3]);
        return levels;
    }




    /**
     * This is the truck counterpart; Fourth raises truck4WD.
     */
    public static void levelUpTruck(UpgradePart upgradePart) {
        switch (upgradePart) {
            case First:
                preferences.putInteger("truckEngine", preferences.getInteger("truckEngine", 0) + 1);
                break;

            case Second:
                preferences.putInteger("truckDamper", preferences.getInteger("truckDamper", 0)+1 );
                break;

            case Third:
                preferences.putInteger("truckWheels", preferences.getInteger("truckWheels", 0)+1 );
                break;

            case Fourth:
                preferences.putInteger("truck4WD", preferences.getInteger("truck4WD", 0)+1 );
                break;
            default:
                throw new GdxRuntimeException("no exsiting");
        }
        preferences.flush();
        Gdx.app.log("UpdateDataToFile", "levelUpTruck: " + upgradePart);
    }

    /**
     * {levelOfTruckEngine, levelOfTruckDamper, levelOfTruckWheels, levelOfTruck4WD}
     */
    public static int[] getTruckData(){
        // Callers index into this array by position, so the order of the reads here matters, not
        // the key names.
        int[] levels = {preferences.getInteger("truckEngine",0), preferences.getInteger("truckDamper",0),
                preferences.getInteger("truckWheels",0),preferences.getInteger("truck4WD",0)};
        Gdx.app.log("UpdateDataToFile", "getTruckData: " + levels[0] +" "+levels[1]+ " "+ levels[2]+ " "+levels[3]);
        return levels;
    }


}
