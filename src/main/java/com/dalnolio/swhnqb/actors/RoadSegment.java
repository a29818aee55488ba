package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.Mesh;
import com.dalnolio.swhnqb.level.RoadBackgroundData;

/**
 * One mesh copy of a level's triangles. minX and maxX hold its current world x extent after
 * shifts.
 */
final class RoadSegment {
  boolean visible;
  float minX;
  float maxX;
  Mesh mesh;
  RoadBackgroundData data;
  public RoadSegment(final Mesh mesh,
                     final RoadBackgroundData data) {
    this.mesh = mesh;
    this.data = data;
  }
}
