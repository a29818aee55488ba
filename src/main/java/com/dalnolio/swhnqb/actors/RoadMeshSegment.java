/*
 * One positioned mesh copy of a RoadBackground. RoadBackgroundActor sets minX, maxX and visible
 * when it builds, shifts or checks the copy.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.Mesh;
import com.dalnolio.hillgame.road.RoadBackground;

final class RoadMeshSegment {
  boolean visible;
  float minX;
  float maxX;
  Mesh mesh;
  RoadBackground data;
  public RoadMeshSegment(final Mesh mesh,
                     final RoadBackground data) {
    this.mesh = mesh;
    this.data = data;
  }
}
