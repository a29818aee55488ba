/*
 * Keeps three rows of decorative sprites, far, middle and near, inside a pixel window around
 * GameState.tilt. Each act call runs fillRow per row, which drops sprites that left the window
 * into a spare pool and adds new ones at two cursors, with heights found by ray casts into
 * GameScreen.world. GameState.stage picks the atlas and the row of every name and gap table. draw
 * paints far first so nearer rows cover it.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.menu.GameScreen;

import java.util.LinkedList;
import java.util.Random;

public final class SceneryLayer extends Actor {
    /**
     * Indexed [stageIndex][row], row 0 far, 1 middle, 2 near; fillRow draws each pixel gap from
     * MathUtils.random(min, max), both ends inclusive.
     */
    private static int[][] minGaps
            = { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 50, 50 }, { 0, 0, 0 } };
    private static int[][] maxGaps
            = { { 50, 200, 200 }, { 200, 200, 200 }, { 200, 200, 200 }, { 200, 200, 200 },
                    { 0, 200, 200 }, { 200, 200, 200 } };

    /**
     * One array per stageIndex; an empty one makes fillRow return at once, leaving that row bare.
     */
    private static String[][] farSpriteNames = {
            { "tree-1-0", "tree-2-0", "tree-3-0" },
            { "hill-1", "hill-2", "hill-3", "hill-4" },
            { "pine-1", "pine-2", "pine-1" },
            { "tree-1-3", "tree-2-3", "tree-3-3", "light-1", "light-2", "light-3" },
            { }, { } };
    private static String[][] middleSpriteNames = {
            { },
            { "cactus-1", "cactus-2", "cactus-3", "cactus-4", "cactus-5" },
            { "bush-1", "bush-2", "bush-3", "bush-4" },
            { "bush-1-3", "bush-2-3", "bush-3-3" },
            { "grube-1", "grube-2", "grube-3", "grube-4", "grube-5" },
            { "moon-1", "moon-2", "moon-3", "moon-4", "tower-1", "tower-2" } };
    private static String[][] nearSpriteNames = {
            { },
            { },
            { },
            { },
            { "stone pillar-1", "stone pillar-2", "stone pillar-3", "stone pillar-4",
                    "stone pillar-5" },
            { }
    };

    Random random = new Random();
    TextureAtlas atlas;
    final float spawnLimit = 600;
    MainRoadRayCallback rayCallback;
    DualRayCallback sideRay;
    int stageIndex;
    Vector2 rayStart, rayEnd;
    /**
     * x is the pixel spot for the next sprite when filling leftwards, y when filling rightwards.
     */
    Vector2 farCursors = new Vector2(0, 0), midCursors = new Vector2(0, 0);
    Vector2 nearCursors = new Vector2(0, 0);
    /**
     * Separate outputs let findStoneHeight hold three probe results at once.
     */
    Vector2 tmp1 = new Vector2(), tmp2 = new Vector2(), tmp3 = new Vector2();
    /**
     * The fill loops add to the front going left and to the back going right, so the first sprite
     * is the leftmost; fillRow relies on that.
     */
    LinkedList farSprites, midSprites, nearSprites;

    private com.dalnolio.hillgame.road.RoadActor road;
    private LinkedList spareSprites;

    /**
     * loadStageAtlas also creates the ray callbacks and vectors every height probe needs, so it
     * must run here.
     */
    public SceneryLayer(com.dalnolio.hillgame.road.RoadActor road) {
        Gdx.app.log(getClass().getName(), "new");
        farSprites = new LinkedList();
        midSprites = new LinkedList();
        nearSprites = new LinkedList();
        spareSprites = new LinkedList();
        this.road = road;
        loadStageAtlas();
    }

    /**
     * Casts down from world y 50 to -50 and converts a 262144 hit to pixels as 240 + 100 * y, so y
     * 0.5 gives 290; a miss returns -1000000000, which callers detect by testing below -1000.
     */
    private float groundHeight(float x) {
        rayStart.set(x, 50);
        rayEnd.set(x, -50);
        rayCallback.resetHitPoint();
        GameScreen.world.rayCast(rayCallback, rayStart, rayEnd);
        // hitPoint starts at the callback's missPoint y of -50, so anything above that is a
        // recorded hit.
        if (rayCallback.hitPoint.y > rayCallback.missPoint.y) {
            Gdx.app.log(getClass().getName(), "getYY: "
                    + rayCallback.hitPoint.y + " " + x);
            return 240 + 100 * rayCallback.hitPoint.y;
        }
        return -1000000000;
    }

    private float findSpawnHeight(float pixelX, float width) {
        float offset1 = -60;
        float offset2 = -30;

        // Pixel x to world x: a pixelX of 600 gives 2. The step is half the sprite width in world
        // units, so a 200 px sprite is sampled at 2, 3 and 4.
        float x = (pixelX - 400) / 100;
        float step = (width / 100 + x - x) / 2;
        float y0 = groundHeight(x);
        float y1 = groundHeight(x + step);
        float y2 = groundHeight(x + step * 2);

        if (y0 < -1000 || y1 < -1000 || y2 < -1000) return -1000000000;

        Gdx.app.log(getClass().getName(), "x: " + pixelX + " " + y0 + " " + y1 + " " + y2);
        // These overwrite the starting offsets: sprites wider than 350 px sink 60 px, others 30
        // px.
        if (width > 350) offset1 = offset2 = -60;
        else offset1 = offset2 = -30;

        // Flat ground, neighbours within 30 px, uses the mean: 300, 310, 320 for a 200 px sprite
        // gives 310 - 30 = 280. Ground within 200 px uses the lowest sample; steeper ground is
        // rejected.
        if (Math.abs(y0 - y1) < 30 && Math.abs(y1 - y2) < 30)
            return (y0 + y1 + y2) / 3 + offset1;
        if (Math.abs(y0 - y1) < 200 && Math.abs(y1 - y2) < 200)
            return offset2 + Math.min(y0, Math.min(y1, y2));
        return -1000000000;
    }

    /**
     * Samples three points half a sprite width apart, as findSpawnHeight does; each result holds
     * the mainRoadHit pixel height in x and the secondaryRoadHit one in y.
     */
    private float findStoneHeight(float p0, float p1, String name) {
        p0 = (p0 - 400) / 100;
        p1 = (p1 / 100 + p0 - p0) / 2;
        Vector2 lp = probeGroundSegment(p0, tmp1);
        Vector2 mp = probeGroundSegment(p0 + p1, tmp2);
        Vector2 rp = probeGroundSegment(p0 + p1 * 2, tmp3);
        if (lp == null || mp == null || rp == null) return -1000000000;

        // l, m and r are the gaps between the two hits; the spot is rejected unless gaps and
        // secondaryRoadHit heights each change by under 80 px between neighbouring samples.
        float l = Math.abs(lp.x - lp.y), m = Math.abs(mp.x - mp.y), r = Math.abs(rp.x - rp.y);

        if (!(Math.abs(l - m) < 80 && Math.abs(m - r) < 80
                && Math.abs(lp.y - mp.y) < 80 && Math.abs(mp.y - rp.y) < 80)) {
            return -1000000000;
        }

        Gdx.app.log(getClass().getName(), "stone pos: " + lp.x + " " + lp.y + " " + name);
        // Pillars 1 and 4 sit 60 and 160 px below the highest secondaryRoadHit height, so 400,
        // 420, 410 puts pillar 1 at 360; 2, 3 and 5 sit 20 px below the lowest mainRoadHit height,
        // and 3 also needs a gap under 200 px with neighbours within 60 px or it is rejected.
        if (name.equals("stone pillar-1"))
            return Math.max(Math.max(lp.y, mp.y), rp.y) - 60;
        if (name.equals("stone pillar-4"))
            return Math.max(Math.max(lp.y, mp.y), rp.y) - 160;
        if (name.equals("stone pillar-3")
                && l < 200 && Math.abs(l - m) < 60 && Math.abs(m - r) < 60)
            return Math.min(Math.min(lp.x, mp.x), rp.x) - 20;
        if (name.equals("stone pillar-2") || name.equals("stone pillar-5"))
            return Math.min(Math.min(lp.x, mp.x), rp.x) - 20;

        return -1000000000;
    }

    /**
     * Returns null when road.isCovered(x) or no height is found; otherwise a pooled Sprite with a
     * random name, its lower-left corner at (x, y) at full region size.
     */
    private Sprite pickSprite(String[] names, float x, boolean useStoneHeight) {
        Sprite sprite;
        if (road.isCovered(x)) return null;

        String spriteName = names[random.nextInt(names.length)];
        sprite = obtainSprite();
        sprite.setRegion(atlas.findRegion(spriteName));
        if (spriteName.contains("bush"))
            Gdx.app.log(getClass().getName(), "pickSprite: " + x + " " + useStoneHeight + " " + spriteName);

        float y;
        if (useStoneHeight) {
            y = findStoneHeight(x, sprite.getRegionWidth(), spriteName);
            if (y < -1000) return null;
            sprite.setBounds(x, y, sprite.getRegionWidth(), sprite.getRegionHeight());
            return sprite;
        }

        y = findSpawnHeight(x, sprite.getRegionWidth());
        if (y < -1000) return null;
        sprite.setBounds(x, y, sprite.getRegionWidth(), sprite.getRegionHeight());
        return sprite;
    }

    /**
     * Casts upward, the reverse of groundHeight, after resetting both sideRay hits to missPoint;
     * returns the caller's vector with both pixel heights only when both were hit, else null.
     */
    private Vector2 probeGroundSegment(float x, Vector2 vector2) {
        rayStart.set(x, -50);
        rayEnd.set(x, 50);
        sideRay.secondaryRoadHit.set(sideRay.missPoint);
        sideRay.mainRoadHit.set(sideRay.missPoint);
        GameScreen.world.rayCast(sideRay, rayStart, rayEnd);
        if (!(sideRay.secondaryRoadHit.y > sideRay.missPoint.y
                && sideRay.mainRoadHit.y > sideRay.missPoint.y)) return null;
        vector2.set(240 + sideRay.mainRoadHit.y * 100, 240 + sideRay.secondaryRoadHit.y * 100);
        return vector2;
    }

    private void recycle(Sprite sprite) {
        spareSprites.addLast(sprite);
    }

    /**
     * Drops sprites past either bound, seeds one sprite into an empty row, then extends left from
     * next.x and right from next.y; a side that dropped sprites in this call is not extended until
     * the next call.
     */
    private void fillRow(LinkedList sprites, String[] names, float leftBound, float rightBound,
            int minGap, int maxGap, Vector2 next, boolean useStoneHeight) {
        boolean leftKept = true, rightKept = true;
        if (names == null || names.length == 0) return;

        // The left cursor goes one width left of the dropped sprite: x -1800, width 120 leaves
        // next.x at -1920.
        while (!sprites.isEmpty() && ((Sprite) sprites.getFirst()).getX() + ((Sprite) sprites.getFirst()).getWidth() < leftBound) {
            next.x = ((Sprite) sprites.getFirst()).getX() - ((Sprite) sprites.getFirst()).getWidth();
            recycle((Sprite) sprites.removeFirst());
            leftKept = false;
        }
        while (!sprites.isEmpty() && ((Sprite) sprites.getLast()).getX() > rightBound) {
            next.y = ((Sprite) sprites.getLast()).getX();
            recycle((Sprite) sprites.removeLast());
            rightKept = false;
        }

        float cx = next.y;
        // Stops as soon as the row is non-empty, so it places at most one sprite: next.y 0, a 120
        // px sprite and gap 30 place it at 0 and leave next.y at 150.
        while (sprites.isEmpty() && cx < rightBound) {
            Sprite sprite = pickSprite(names, cx, useStoneHeight);
            if (sprite != null) {
                cx += sprite.getWidth() + MathUtils.random(minGap, maxGap);
                sprites.addFirst(sprite);
            } else cx += MathUtils.random(minGap, maxGap);
            next.y = cx;
        }
        // Each placed sprite moves the cursor left by its width plus a gap; the loop stops when
        // the cursor or the leftmost sprite reaches leftBound.
        if (leftKept && !sprites.isEmpty()) {
            for (cx = next.x; cx > leftBound && ((Sprite) sprites.getFirst()).getX() > leftBound; ) {
                Sprite sprite = pickSprite(names, cx, useStoneHeight);
                if (sprite != null) {
                    cx = cx - sprite.getWidth() - MathUtils.random(minGap, maxGap);
                    sprites.addFirst(sprite);
                } else cx -= MathUtils.random(minGap, maxGap);
                next.x = cx;
            }
        }
        if (rightKept && !sprites.isEmpty()) {
            for (cx = next.y; cx < rightBound; ) {
                if (!(((Sprite) sprites.getLast()).getX() + ((Sprite) sprites.getLast()).getWidth() < rightBound)) return;
                Sprite sprite = pickSprite(names, cx, useStoneHeight);
                if (sprite != null) {
                    cx = sprite.getWidth() + cx + MathUtils.random(minGap, maxGap);
                    sprites.addLast(sprite);
                } else cx += MathUtils.random(minGap, maxGap);
                next.y = cx;
            }
        }
    }

    private Sprite obtainSprite() {
        return spareSprites.isEmpty() ? new Sprite() : (Sprite) spareSprites.removeFirst();
    }

    /**
     * TEACH shares the FOREST atlas and unlisted stages get null; stageIndex is the stage id minus
     * 2, raised to 0 if negative.
     */
    private void loadStageAtlas() {
        Gdx.app.log(getClass().getName(), "setStageOfMap");

        switch (GameState.stage) {
            case TEACH:
            case FOREST:
                atlas = HillGame.getInstance().getAssetManager()
                        .get("frdata/map1.atlas", TextureAtlas.class);
                break;
            case     GOBI:
                atlas = HillGame.getInstance().getAssetManager()
                        .get("frdata/map2.atlas", TextureAtlas.class);
                break;
            case   ARCTIC:
                atlas = HillGame.getInstance().getAssetManager()
                        .get("frdata/snow.atlas", TextureAtlas.class);
                break;
            case     ROAD:
                atlas = HillGame.getInstance().getAssetManager()
                        .get("frdata/road.atlas", TextureAtlas.class);
                break;
            case     CAVE:
                atlas = HillGame.getInstance().getAssetManager()
                        .get("frdata/mine.atlas", TextureAtlas.class);
                break;
            case  ALIEN_PLANET:
                atlas = HillGame.getInstance().getAssetManager()
                        .get("frdata/space.atlas", TextureAtlas.class);
                break;
            default:
                atlas = null;
                break;
        }
        stageIndex = GameState.stage.getId() - 2;
        if (stageIndex < 0) stageIndex = 0;
        rayCallback = new MainRoadRayCallback(this);
        sideRay = new DualRayCallback(this);
        rayStart = new Vector2();
        rayEnd = new Vector2();
    }

    /**
     * Besides emptying rows and pool, preloads 50 sprites and puts every cursor back at pixel 0,
     * where the rows refill.
     */
    public final void restart() {
        Gdx.app.log(getClass().getName(), "restart");
        farSprites.clear();
        midSprites.clear();
        nearSprites.clear();
        farCursors.set(0, 0);
        midCursors.set(0, 0);
        nearCursors.set(0, 0);
        spareSprites.clear();

        for (int i = 0; i < 50; i++)
            spareSprites.addLast(new Sprite());
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        final long t1 = System.currentTimeMillis();
        // Window is tilt - 1600 to tilt + 2400: tilt 1000 gives -600 to 3400. Only the near row
        // uses stone placement.
        float leftBound = GameState.tilt - 1600;
        float rightBound = GameState.tilt + 2400;
        fillRow(farSprites, farSpriteNames[stageIndex],
                leftBound, rightBound, minGaps[stageIndex][0],
                maxGaps[stageIndex][0], farCursors, false);
        fillRow(midSprites, middleSpriteNames[stageIndex],
                leftBound, rightBound, minGaps[stageIndex][1],
                maxGaps[stageIndex][1], midCursors, false);
        fillRow(nearSprites, nearSpriteNames[stageIndex], leftBound,
                rightBound, minGaps[stageIndex][2],
                maxGaps[stageIndex][2], nearCursors, true);
        final long t2 = System.currentTimeMillis();
        if (t2 - t1 >= 3) Gdx.app.log(getClass().getName(), "act: " + (t2 - t1));
    }

    /**
     * Row order sets layering; within a row, list order decides overlap.
     */
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        for (Object farSprite : farSprites)
            ((Sprite) farSprite).draw(batch);
        for (Object midSprite : midSprites)
            ((Sprite) midSprite).draw(batch);
        for (Object nearSprite : nearSprites)
            ((Sprite) nearSprite).draw(batch);
    }
}
