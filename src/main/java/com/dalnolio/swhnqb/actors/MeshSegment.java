/*
 * Pairs one terrain mesh with its layout index, current x extent and a visible flag TerrainActor
 * sets.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.Mesh;

final class MeshSegment {

    public MeshSegment(Mesh mesh, int index) {
        this.mesh = mesh;
        this.index = index;

        this.visible = false;
    }

    float minX;
    float maxX;

    Mesh mesh;
    int index;
    boolean visible;
}
