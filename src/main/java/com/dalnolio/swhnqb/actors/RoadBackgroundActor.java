/*
 * Draws a textured road background as raw meshes that scroll without end. The constructor turns
 * the first RoadBackground in the list, and the second as an overlay if present, into two mesh
 * copies each, placed GameState.lastMeter apart. Each act call takes a window around
 * GameState.tilt, moves any copy that falls behind to the far side of the other, and marks the
 * copies that overlap the window. draw then suspends the sprite batch and renders only the marked
 * copies with the mesh shader. dispose frees the texture and the meshes.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnolio.hillgame.road.RoadBackground;
import com.dalnolio.hillgame.road.RoadTriangle;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class RoadBackgroundActor extends Actor {
  /**
   * Exactly two RoadMeshSegment copies of roadData, kept in x order; recycling only rotates them.
   */
  LinkedList segments;
  /**
   * Same for overlayData; it is null when levels holds a single entry, and act and draw skip
   * overlays then.
   */
  LinkedList overlaySegments;
  RoadBackground roadData;
  RoadBackground overlayData;
  Mesh mainMesh;
  Mesh secondMesh;
  Mesh overlayMesh;
  Mesh overlaySecondMesh;
  Texture texture;

  public RoadBackgroundActor(final ArrayList levels) {
    roadData = (RoadBackground) levels.get(0);

    segments = new LinkedList();
    // Each RoadTriangle gives three vertices, and each vertex is also used once as an index, so
    // this caps both buffers.
    int maxVertices = roadData.segments.size() * 3;

    Gdx.app.log(getClass().getName(), "maxVertices: " + String.valueOf(maxVertices));

    VertexAttribute[] attribs = {
      new VertexAttribute(Usage.Position, 2, "a_position"),
      new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords")
    };
    // Four floats per vertex, x and y then u and v, matching the layout that buildVertices writes.
    mainMesh = new Mesh(false, maxVertices, maxVertices, attribs); 

    // Initial
    RoadMeshSegment seg = new RoadMeshSegment(mainMesh, roadData);
    buildVertices(seg, 0.0F);

    // Add segment
    segments.addLast(seg);
    
    Gdx.app.log(getClass().getName(), "roadbg length: " + (seg.maxX - seg.minX));

    // Second part
    VertexAttribute[] attribs2 = {
      new VertexAttribute(Usage.Position, 2, "a_position"),
      new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords")
    };
    secondMesh = new Mesh(false, maxVertices, maxVertices, attribs2); 

    // Initial
    RoadMeshSegment seg2 = new RoadMeshSegment(secondMesh, roadData);
    // The second copy starts GameState.lastMeter further right, so the two copies tile side by
    // side.
    buildVertices(seg2, GameState.lastMeter);

    // Add segment
    segments.addLast(seg2);

    // Overlays
    if (levels.size()>1) {
      overlaySegments = new LinkedList();
      overlayData = (RoadBackground) levels.get(1);
      int cnt = overlayData.segments.size() * 3;

      Gdx.app.log(getClass().getName(), "maxVertices: " + String.valueOf(cnt));

      VertexAttribute[] o1a1s = {
        new VertexAttribute(Usage.Position, 2, "a_position"),
        new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords")
      };
      overlayMesh = new Mesh(false, cnt, cnt, o1a1s); 

      // Initial
      RoadMeshSegment oseg = new RoadMeshSegment(overlayMesh, overlayData);
      buildVertices(oseg, 0.0f);

      // Add segment
      overlaySegments.addLast(oseg);

      // Second part
      VertexAttribute[] o1a2s = {
        new VertexAttribute(Usage.Position, 2, "a_position"),
        new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords")
      };
      overlaySecondMesh = new Mesh(false, cnt, cnt, o1a2s); 

      // Initial
      RoadMeshSegment oseg2 = new RoadMeshSegment(overlaySecondMesh, overlayData);
      buildVertices(oseg2, GameState.lastMeter);

      // Add segment
      overlaySegments.addLast(oseg2);
    }

    // Get texture
    int bgIdx;
    // Texture file index: TEACH uses id - 1 and other stages use id - 2, so a non-TEACH stage with
    // id 5 loads frdata/x3.jpg.
    if (GameState.stage == StageType.TEACH) {
      bgIdx = GameState.stage.getId()-1;
    } else {
      bgIdx = GameState.stage.getId()-2;
    }
    texture = new Texture("frdata/x"+bgIdx+".jpg");
  }

  /**
   * Build mesh vertices for a segment at offset x.
   */
  private static void buildVertices(RoadMeshSegment seg, final float xOffset) {
    RoadBackground bgData = seg.data; 
    Mesh mesh = seg.mesh;
    int cnt = bgData.segments.size();
    RoadTriangle inSeg;
    // Twelve floats per triangle, three vertices of x, y, u, v. Texture coordinates come from the
    // second arrays and never move with the offset.
    float[] vertices = new float[bgData.segments.size() * 4 * 3];

    // Build vertices
    int idx = 0;
    // Sentinels for the x range; with no triangles, minX stays 1e9 and maxX stays -1e9.
    float xMax = -1000000000.0f;
    float xMin = 1000000000.0f;
    float xx;
    for (Iterator it = bgData.segments.iterator(); it.hasNext(); ) {
      inSeg = (RoadTriangle) it.next();

      // Vertex 1
      vertices[idx*12+0] = inSeg.getXs()[0] + xOffset;
      vertices[idx*12+1] = 0 + inSeg.getYs()[0];
      vertices[idx*12+2] = inSeg.getSecondXs()[0];
      vertices[idx*12+3] = inSeg.getSecondYs()[0];

      // Vertex 2
      vertices[idx*12+4] = inSeg.getXs()[1] + xOffset;
      vertices[idx*12+5] = 0 + inSeg.getYs()[1];
      vertices[idx*12+6] = inSeg.getSecondXs()[1];
      vertices[idx*12+7] = inSeg.getSecondYs()[1];

      // Vertex 3
      vertices[idx*12+8] = inSeg.getXs()[2] + xOffset;
      vertices[idx*12+9] = 0 + inSeg.getYs()[2];
      vertices[idx*12+10] = inSeg.getSecondXs()[2];
      vertices[idx*12+11] = inSeg.getSecondYs()[2];

      // Min max
      xx = vertices[idx*12+0];
      // The range covers all three vertex x values, already offset, so minX and maxX are the world
      // extent of this copy.
      xMin = Math.min(Math.min(Math.min(xMin, xx), vertices[idx*12+4]), vertices[idx*12+8]);
      xx = vertices[idx*12+0];
      xMax = Math.max(Math.max(Math.max(xMax, xx), vertices[idx*12+4]), vertices[idx*12+8]);
      ++idx;
    }

    // Set vertices
    mesh.setVertices(vertices);

    // X Min max
    seg.minX = xMin;
    seg.maxX = xMax;

    // Vertex indices
    short[] indices = new short[cnt * 3];
    // Vertices are never shared: triangle n uses indices 3n, 3n+1 and 3n+2.
    for (int i=0; i<cnt * 3; ++i) indices[i] = (short) i;
    mesh.setIndices(indices);
  }

  /**
   * Update segment visibility based on visible map extremes.
   */
  private static void updateVisibility(LinkedList segs, float vmin, float vmax) {
    RoadMeshSegment seg;
    for (Iterator it=segs.iterator(); it.hasNext();) {
      seg = (RoadMeshSegment) it.next();

      // Visibility condition
      if ((seg.maxX>vmin && seg.maxX<vmax) ||
          (seg.minX>vmin && seg.minX<vmax) ||
          (seg.minX<vmin && seg.maxX>vmax) ||
          (seg.minX>vmin && seg.maxX<vmax)) {
        seg.visible = true;
      } else {
        seg.visible = false;
      }
    }
  }

  /**
   * Shift segment vertices along x by the given offset.
   */
  private static void shiftSegment(RoadMeshSegment seg, float xOffset) {
    RoadBackground bgData = seg.data; 
    float[] vertices = new float[bgData.segments.size() * 4 * 3];
    // Reads the current positions back from the mesh, so shifts add up; the array size matches the
    // buffer that buildVertices filled.
    seg.mesh.getVertices(vertices);
    int idx = 0;
    float xMax = -1000000000.0f;
    float xMin = 1000000000.0f;
    float xx;
    for (Iterator it = bgData.segments.iterator(); it.hasNext(); ) {
      // The iterator only counts triangles; the data's own coordinates are left untouched.
      it.next();
      // Only x moves; y and the texture coordinates stay as built.
      vertices[idx*12+0] += xOffset;
      vertices[idx*12+1] += 0;
      vertices[idx*12+4] += xOffset;
      vertices[idx*12+5] += 0;
      vertices[idx*12+8] += xOffset;
      vertices[idx*12+9] += 0;

      // Min max
      xx = vertices[idx*12+0];
      xMin = Math.min(Math.min(Math.min(xMin, xx), vertices[idx*12+4]), vertices[idx*12+8]);
      xx = vertices[idx*12+0];
      xMax = Math.max(Math.max(Math.max(xMax, xx), vertices[idx*12+4]), vertices[idx*12+8]);
      ++idx;
    }

    // Update mesh
    seg.mesh.setVertices(vertices);

    // X Min max
    seg.minX = xMin;
    seg.maxX = xMax;
  }

  /**
   * Moves segments from one end of the list to the other until they cover the given range.
   */
  private void recycleSegments(LinkedList segs, final float xMin, final float xMax) {
    int modifyCnt = 0;

    // Left reposition
    RoadMeshSegment nseg;
    // Requires lastMeter > 0, because each pass must move a copy past the other for the loop to
    // end.
    while (xMin < ((RoadMeshSegment) segs.getFirst()).minX) {
      nseg = (RoadMeshSegment) segs.removeLast();
      shiftSegment(nseg, -2.0f * GameState.lastMeter);
      segs.addFirst(nseg); // cyclical segments
      ++modifyCnt;
    }

    // Right reposition
    while (xMax > ((RoadMeshSegment) segs.getLast()).maxX) {
      nseg = (RoadMeshSegment) segs.removeFirst();
      shiftSegment(nseg, +2.0f * GameState.lastMeter);
      segs.addLast(nseg);
      ++modifyCnt;
    }

    // Log
    if (modifyCnt>0) {
      Gdx.app.log(getClass().getName(), "roadBg modifyCnt: " + String.valueOf(modifyCnt));
    }
  }

  public final void dispose() {
    // Overlay meshes are null when levels held one entry, hence the checks.
    if (texture != null) texture.dispose();
    if (mainMesh != null) mainMesh.dispose();
    if (overlayMesh != null) overlayMesh.dispose();
    if (secondMesh != null) secondMesh.dispose();
    if (overlaySecondMesh != null) overlaySecondMesh.dispose();
  }

  @Override
  public final void act(float delta) {
    super.act(delta);

    // Reposition segments
    float vmin = GameState.tilt - 400.0f;
    float vmax = GameState.tilt + 1200.0f;

    // Recycle segments
    recycleSegments(segments, vmin, vmax);

    // Update Visibility
    updateVisibility(segments, vmin, vmax);

    // Do the same thing with overlays if having them
    if (overlaySegments != null) {
      // Recycle segments
      recycleSegments(overlaySegments, vmin, vmax);

      // Update Visibility
      updateVisibility(overlaySegments, vmin, vmax);
    }
  }

  /**
   * Renders the visible segment meshes as triangles with the background texture.
   */
  @Override
  public final void draw(Batch spriteBatch, float parentAlpha) {
    // The batch is ended so its pending sprites flush before the raw meshes draw, and it is
    // restarted at the end for later actors. Mesh coordinates are used as they are, so the actor's
    // position and parentAlpha play no part.
    spriteBatch.end();
    TerrainActor.bindMeshShader(spriteBatch);
    // Bind
    texture.bind();

    // Draw main segments
    for (Iterator it=segments.iterator(); it.hasNext();) {
      // The texture is bound once for all segments.
      RoadMeshSegment seg = (RoadMeshSegment) it.next();
      
      // Make sure to draw only what is visible
      if (seg.visible) seg.mesh.render(TerrainActor.meshShader, GL20.GL_TRIANGLES);
    }

    // Draw overlay segments
    if (overlaySegments != null) {
      // Drawn after the main copies, so the overlays appear on top.
      for (Iterator ito=overlaySegments.iterator(); ito.hasNext();) {
        RoadMeshSegment seg = (RoadMeshSegment) ito.next();

        // Make sure to draw only what is visible
        if (seg.visible) seg.mesh.render(TerrainActor.meshShader, GL20.GL_TRIANGLES);
      }
    }
    spriteBatch.begin();
  }
}
