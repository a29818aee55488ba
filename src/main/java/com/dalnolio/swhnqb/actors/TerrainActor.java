/*
 * Draws the ground as textured triangle-strip meshes built from one or two RoadSurface layouts.
 * Each layout becomes a linked list of MeshSegments in x order. act() moves segments from one end
 * of the list to the other, shifting their vertices by GameState.lastMeter, so a fixed set of
 * meshes keeps covering the window from tilt - 400 to tilt + 1200. draw() suspends the batch,
 * binds the shared mesh shader and the texture, renders the segments that overlap that window,
 * then reopens the batch.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import com.dalnolio.hillgame.road.RoadSurface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

public final class TerrainActor extends Actor {

    // the mesh
    Mesh[] firstMeshes;
    Mesh[] secondMeshes;
    LinkedList firstSegments;
    LinkedList secondSegments;

    // the texture
    Texture texture;

    StageType season;

    RoadSurface firstLayer;
    RoadSurface secondLayer;

    /**
     * surfaces needs at least one RoadSurface; a second one adds a layer with mirrored texture
     * coordinates, and without it secondMeshes and secondSegments stay null, which dispose(),
     * act() and renderVisible() each check.
     */
    public TerrainActor(StageType season, ArrayList surfaces) {
        this.season = season;

        firstLayer = (RoadSurface) surfaces.get(0);
        firstMeshes = new Mesh[firstLayer.getSurfaceCount()];
        firstSegments = new LinkedList();
        buildSegments(firstMeshes, firstSegments, firstLayer, false);

        if (surfaces.size() > 1) {
            secondLayer = (RoadSurface) surfaces.get(1);
            secondMeshes = new Mesh[secondLayer.getSurfaceCount()];
            secondSegments = new LinkedList();
            buildSegments(secondMeshes, secondSegments, secondLayer, true);
        }

        // TEACH uses its id minus 1 and every other stage its id minus 2 to pick the ground image
        // frdata/y<index>.png.
        int textureIndex = GameState.stage == StageType.TEACH ? GameState.stage.getId() - 1 : GameState.stage.getId() - 2;

        this.texture = new Texture("frdata/y" + textureIndex + ".png");
        this.texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

    }

    /**
     * Vertices are 4 floats each (x, y, u, v); only x moves, so the texture travels with the
     * segment, and minX and maxX are recomputed for the new place.
     */
    private static void translateSegment(final MeshSegment segment, final RoadSurface layout, float offset) {

        Mesh segmentMesh = segment.mesh;
        int segmentIndex = segment.index;

        float[] vertices = new float[((Integer)layout.getSegmentCounts().get(segmentIndex)).intValue() * 4];

        // Get the data from the mesh to float
        segmentMesh.getVertices(vertices);
        float minX = 1e9f, maxX = -1e9f;
        for(int v=0; v<((Integer)layout.getSegmentCounts().get(segmentIndex)).intValue(); v++) {
            vertices[v * 4 + 0] += offset;
            vertices[v * 4 + 1] += 0;

            minX = Math.min(minX, vertices[v * 4 + 0]);
            maxX = Math.max(maxX, vertices[v * 4 + 0]);
        }
        segmentMesh.setVertices(vertices);
        segment.minX = minX;
        segment.maxX = maxX;
    }

    /**
     * Two passes: every segment first gets its visible flag, then the flagged ones are drawn with
     * meshShader, which bindMeshShader() must already have bound.
     */
    private static void renderVisible(LinkedList segments, float minX, float maxX) {

        if(segments == null) {
            return;
        }

        Iterator iter = segments.iterator();
        MeshSegment segment;
        while(iter.hasNext()) {
            segment = (MeshSegment)iter.next();
            // A segment counts as visible if either end lies strictly inside (minX, maxX) or it
            // spans the whole window; the fourth test is already covered by the first two.
            if ((segment.maxX > minX && segment.maxX < maxX)
                    || (segment.minX > minX && segment.minX < maxX)
                    || (segment.minX < minX && segment.maxX > maxX)
                    || (segment.minX > minX && segment.maxX < maxX)) {
                segment.visible = true;
            } else {
                segment.visible = false;
            }
        }

        iter = segments.iterator();
        while(iter.hasNext()) {
            segment = (MeshSegment)iter.next();

            if (segment.visible) {
                segment.mesh.render(meshShader, GL20.GL_TRIANGLE_STRIP);
            }
        }
    }

    /**
     * Needs a non-empty list, since getFirst() and getLast() throw on empty. Example with A at
     * 0..500 and B at 500..1000, lastMeter 1000 and tilt 1300 (window 900..2500): A moves to
     * 1000..1500, B to 1500..2000, A to 2000..2500, and the loop stops because 2500 is not beyond
     * 2500.
     */
    private static void recycleSegments(LinkedList segments, RoadSurface layout, float minX, float maxX) {
        boolean done = false;

        while (true) {
            float start = ((MeshSegment)segments.getFirst()).minX;

            // While the window starts left of the first segment, the last one is shifted back by
            // lastMeter and becomes the new first.
            if (minX < start) {
                MeshSegment segment = (MeshSegment) segments.removeLast();

                translateSegment(segment, layout, -GameState.lastMeter);
                segments.addFirst(segment);

            } else {
                done = true;
            }

            if (done) {
                // done is cleared so the second loop starts afresh.
                done = false;
                break;
            }
        }

        while (true) {
            float end = ((MeshSegment) segments.getLast()).maxX;

            // While the window ends beyond the last segment, the first one is shifted forward by
            // lastMeter and appended.
            if (maxX > end) {
                MeshSegment segment = (MeshSegment) segments.removeFirst();

                translateSegment(segment, layout, GameState.lastMeter);
                segments.addLast(segment);

            } else {
                done = true;
            }

            if (done) {
                break;
            }
        }

    }

    /**
     * Creates one mesh per surface of the layout: x and y come from the layout's offset arrays and
     * u, v from its xs and ys, and mirror flips both texture axes as 1 minus the value.
     */
    private static void buildSegments(Mesh[] segmentMeshes, LinkedList segments, RoadSurface layout, boolean mirror) {
        for(int i=0; i<segmentMeshes.length; i++) {

            // Each mesh holds exactly this many vertices and as many indices, and is created
            // non-static, as translateSegment rewrites its vertices whenever the segment is
            // recycled.
            int vertexCount = ((Integer)layout.getSegmentCounts().get(i)).intValue();
            int indexCount = vertexCount;

            // The vertex attribute separates a vertex into components.
            // In this case we have a position component, and a texture
            // coordinate component.
            VertexAttribute[] attributes = new VertexAttribute[] {
                    new VertexAttribute(Usage.Position, 2, "a_position"),
                    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"),
            };

            // Allocate the memory for a mesh.
            segmentMeshes[i] = new Mesh(false, vertexCount, indexCount, attributes);
            MeshSegment newSegment = new MeshSegment(segmentMeshes[i], i);
            segments.add(newSegment);

            Mesh segmentMesh = newSegment.mesh;
            int segmentIndex = newSegment.index;

            float[] vertices = new float[((Integer)layout.getSegmentCounts().get(segmentIndex)).intValue() * 4];
            short[] indices = new short[((Integer)layout.getSegmentCounts().get(segmentIndex)).intValue()];

            float minX = 1e9f, maxX = -1e9f;
            for(int v=0; v<((Integer)layout.getSegmentCounts().get(segmentIndex)).intValue(); v++) {
                vertices[v * 4 + 0] = 0 + layout.getOffsetXs()[segmentIndex][v];
                vertices[v * 4 + 1] = 0 + layout.getOffsetYs()[segmentIndex][v];

                if (!mirror) {
                    vertices[v * 4 + 2] = layout.getXs()[segmentIndex][v];
                } else {
                    vertices[v * 4 + 2] = 1-layout.getXs()[segmentIndex][v];
                }
                if (!mirror) {
                    vertices[v * 4 + 3] = layout.getYs()[segmentIndex][v];
                } else {
                    vertices[v * 4 + 3] = 1-layout.getYs()[segmentIndex][v];
                }

                // Indices simply run 0, 1, 2 and so on because the mesh is drawn as one triangle
                // strip in vertex order.
                indices[v] = (short)v;
                minX = Math.min(minX, vertices[v * 4 + 0]);
                maxX = Math.max(maxX, vertices[v * 4 + 0]);
            }
            segmentMesh.setVertices(vertices);
            segmentMesh.setIndices(indices);
            newSegment.minX = minX;
            newSegment.maxX = maxX;
        }
    }

    public final void dispose() {

        if(texture != null) {
            texture.dispose();
        }

        for(Mesh mesh : firstMeshes) {
            if(mesh != null) {
                mesh.dispose();
            }
        }

        if(secondMeshes != null) {
            for(Mesh mesh : secondMeshes) {
                if(mesh != null) {
                    mesh.dispose();
                }
            }
        }
    }

    @Override
    public final void act(float deltaTime) {
        super.act(deltaTime);

        // The window reaches 400 behind tilt and 1200 ahead; draw() uses the same bounds, so
        // recycling keeps in place the segments that will be drawn.
        float minX = GameState.tilt - 400;
        float maxX = 1200 + GameState.tilt;

        recycleSegments(firstSegments, firstLayer, minX, maxX);
        if (secondSegments != null) {
            recycleSegments(secondSegments, secondLayer, minX, maxX);
        }
    }

    static Comparator segmentOrder = new SegmentComparator();

    // GLES2 has no fixed pipeline: this one position-and-texture shader draws the meshes here and in RoadBackgroundActor
    static ShaderProgram meshShader;

    /**
     * Compiles the shader once, on first use, then binds it, loads the batch's projection so
     * meshes line up with batch-drawn actors, and points u_texture at texture unit 0.
     */
    static void bindMeshShader(Batch batch) {
        if (meshShader == null) {
            meshShader = new ShaderProgram("attribute vec4 a_position;attribute vec2 a_texCoords;uniform mat4 u_projTrans;varying vec2 v_uv;"
                    + "void main(){v_uv=a_texCoords;gl_Position=u_projTrans*a_position;}",
                    "#ifdef GL_ES\nprecision mediump float;\n#endif\nvarying vec2 v_uv;uniform sampler2D u_texture;"
                    + "void main(){gl_FragColor=texture2D(u_texture,v_uv);}");
        }
        meshShader.bind();
        meshShader.setUniformMatrix("u_projTrans", batch.getProjectionMatrix());
        meshShader.setUniformi("u_texture", 0);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The batch is ended first so its pending sprites are flushed before the meshes draw with
        // another shader, and begun again at the end so later actors can keep using it.
        batch.end();

        Gdx.gl.glEnable(GL20.GL_BLEND);
        bindMeshShader(batch);

        texture.bind();
        float minX = GameState.tilt - 400;
        float maxX = 1200 + GameState.tilt;

        renderVisible(firstSegments, minX, maxX);
        renderVisible(secondSegments, minX, maxX);
        batch.begin();
    }
}
