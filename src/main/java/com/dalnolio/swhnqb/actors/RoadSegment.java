package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.Mesh;

/**
 * One mesh copy of a level's triangles. minX and maxX hold its current world x extent after
 * shifts.
 */
final class RoadSegment {
  boolean visible;
  float minX;
  float maxX;
  Mesh mesh;
  com.dalnolio.hillgame.road.RoadBackground data;
  public RoadSegment(final Mesh mesh,
                     final com.dalnolio.hillgame.road.RoadBackground data) {
    this.mesh = mesh;
    this.data = data;
  }
}
