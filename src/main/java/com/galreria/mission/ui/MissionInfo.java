package com.galreria.mission.ui;

public final class MissionInfo {
  int missionId;
  int[] stars;
  String name;
  /**
   * Stores a copy, so later edits to the caller's array do not reach it.
   */
  public final void setStars(int[] stars) {
    this.stars = stars.clone();
  }
  @Override
  public final String toString() {
    return name;
  }
}
