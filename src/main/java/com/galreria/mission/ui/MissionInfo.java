/*
 * Holds an achievement's id, its data row and its display name.
 */
package com.galreria.mission.ui;

public final class MissionInfo {
  int missionId;
  int[] row;
  String name;
  public final void setRow(int[] row) {
    this.row = row.clone();
  }
  @Override
  public final String toString() {
    return name;
  }
}
