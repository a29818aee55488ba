/*
 * Keeps mission state and play counters in the libGDX preferences store and flushes after every
 * write, so each change is saved at once. Current missions use three numbered keys at most plus a
 * length key. Passed missions are one '#'-separated string of ids, and each counter has its own
 * integer key. The static field opens the store when the class loads, so Gdx.app must exist before
 * any member is used.
 */
package com.galreria.mission.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Arrays;

public final class SaveData {
  public static Preferences preferences = Gdx.app.getPreferences(".hillclimbmission");
  public static void setCurrentMissions(int[] ids) {
    if (ids.length > 0)
      preferences.putInteger("currentMission1", ids[0]);
    if (ids.length >= 2)
      preferences.putInteger("currentMission2", ids[1]);
    if (ids.length >= 3)
      preferences.putInteger("currentMission3", ids[2]);
    // The length is stored as given, even when it is above three, while only the first three ids
    // are written.
    preferences.putInteger("currentMissionLen", ids.length);
    preferences.flush();
  }
  private static int[] parseMissionIds(String str) {
    // Each id is trimmed and parsed, so a non-numeric part throws NumberFormatException. The
    // result is sorted ascending, whatever the stored order.
    if (str.equals("")) return new int[0];
    String[] ss = str.split("#");
    int[] ids = new int[ss.length];
    for (int i = 0; i < ss.length; i++) {
      ids[i] = Integer.parseInt(ss[i].trim());
    }
    Arrays.sort(ids);
    return ids;
  }
  public static void markMissionPassed(int missionId) {
    String str = preferences.getString("passedMission", "");
    if (!str.equals("")) {
      int[] missionIds = parseMissionIds(str);
      boolean contains = false;
      for (int i = 0; i < missionIds.length; i++) {
        if (missionIds[i] == missionId) {
          contains = true;
          break;
        }
      }
      // Adds each id only once. With "3#1" stored, marking 1 changes nothing and marking 5 stores
      // "3#1#5", which getPassedMissions returns as [1, 3, 5].
      if (!contains)
        preferences.putString("passedMission", str + "#" + missionId);
    } else
      preferences.putString("passedMission", String.valueOf(missionId));
    preferences.flush();
  }
  public static int[] getCurrentMissions() {
    int len = preferences.getInteger("currentMissionLen", 0);
    if (len == 0) return new int[0];
    int[] ids = new int[len];
    // When a key is missing, the three slots fall back to 0, 1 and 2.
    if (len > 0)
      ids[0] = preferences.getInteger("currentMission1", 0);
    if (len >= 2)
      ids[1] = preferences.getInteger("currentMission2", 1);
    if (len >= 3)
      ids[2] = preferences.getInteger("currentMission3", 2);
    return ids;
  }
  public static int[] getPassedMissions() {
    String str = preferences.getString("passedMission", "");
    Gdx.app.log("getMissionPassed", "passMission: " + str);
    return parseMissionIds(str);
  }
  public static int getTanks() {
    // Each counter reads 0 until it is first set.
    return preferences.getInteger("tanks", 0);
  }
  public static void setTanks(int tanks) {
    preferences.putInteger("tanks", tanks);
    preferences.flush();
  }
  public static int getRun() {
    return preferences.getInteger("run", 0);
  }
  public static void setRun(int run) {
    preferences.putInteger("run", run);
    preferences.flush();
  }
  public static int getKilledZombie() {
    return preferences.getInteger("killedzombie", 0);
  }
  public static void setKilledZombie(int count) {
    preferences.putInteger("killedzombie", count);
    preferences.flush();
  }
  public static int getPerfectLand() {
    return preferences.getInteger("perfectland", 0);
  }
  public static void setPerfectLand(int count) {
    preferences.putInteger("perfectland", count);
    preferences.flush();
  }
  public static int getAirtime() {
    return preferences.getInteger("airtime", 0);
  }
  public static void setAirtime(int count) {
    preferences.putInteger("airtime", count);
    preferences.flush();
  }
  public static int getFrontflip() {
    return preferences.getInteger("frontflip", 0);
  }
  public static void setFrontflip(int count) {
    preferences.putInteger("frontflip", count);
    preferences.flush();
  }
  public static int getBackflip() {
    return preferences.getInteger("backflip", 0);
  }
  public static void setBackflip(int count) {
    preferences.putInteger("backflip", count);
    preferences.flush();
  }
}
