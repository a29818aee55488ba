/*
 * Spawns enemy groups ahead of the vehicle as GameState.tilt grows. act() works out from tilt when
 * the next wave slot is due and pushes SpawnRequests onto the pending queue. It then turns at most
 * one request per frame into a pooled Zombie, updates every live zombie, and kills them all while
 * the boost bar's boom is active. draw() renders the zombies and hands those in state 4 back to
 * ZombiePool, so removal from the list happens only there. reset() puts spawnedWaves at 1, the
 * value the tutorial numbers below assume.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galreria.mission.ui.AchievementManager;
import com.norlelor.hillgame.core.DriverType;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.hillgame.road.RoadActor;
import com.audio.sound.SoundManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public final class EnemySpawner extends Actor {

    private RoadActor road;

    /**
     * Multiplier for the wave budget and group sizes; it starts at 1 and only grows, so
     * groupMaxCount in act() is never zero and the budget loop always ends.
     */
    int wave = 1;
    /**
     * A slot counter rather than a wave counter: each slot moves the next spawn threshold further
     * along, and a slot is used up even when the road there is covered and nothing spawns.
     */
    int spawnedWaves = 0;
    int introCount = 0;

    /**
     * Per-stage tables indexed by GameState.stage.ordinal(), so any stage reaching the normal
     * spawn path needs an ordinal below 7; spawnCounts is the budget, groupSizes the small group
     * and bigGroupSizes the big group, each multiplied by wave.
     */
    static final int[] spawnCounts    = {15,  15,  20,  15,  20,  22,  22};
    static final int[] groupSizes     = {3,   3,   4,   3,   4,   4,   4};
    static final int[] bigGroupSizes  = {5,   5,   7,   5,   7,   7,   7};

    /**
     * Tutorial waves take these in turn by i % 2, giving Boy, Girl, Boy.
     */
    static final DriverType[] childTypes = new DriverType[] {DriverType.Boy, DriverType.Girl};

    /**
     * Live Zombie objects, all obtained from ZombiePool; the list is raw, so every read casts.
     */
    LinkedList zombies;

    /**
     * Spawns waiting to become zombies; act() drains one per frame, which spreads a wave over
     * several frames.
     */
    LinkedList<SpawnRequest> pending = new LinkedList<SpawnRequest>();
    private Random random = new Random();
    /**
     * Seconds left before another spawn sound may play; it starts at 0 so the first spawn is
     * heard.
     */
    float spawnCooldown = 0;

    public EnemySpawner(final RoadActor road) {
        this.zombies = new LinkedList();
        this.road = road;
    }

    private void enqueue(DriverType type, Vector2 pos, int groupCount) {
        pending.addLast(new SpawnRequest(type, pos, groupCount));
    }

    /**
     * Picks the enemy type tied to the current stage; ALIEN_PLANET draws one of the other five at
     * random because MathUtils.random(4) returns 0 to 4 inclusive, and any stage not listed gets
     * Boy.
     */
    private static DriverType seasonalType() {

        DriverType type = DriverType.Indian;

        switch (GameState.stage) {
            case FOREST:
            case TEACH:
                type = DriverType.Indian;
                break;
            case GOBI:
                type = DriverType.Gobi;
                break;
            case ARCTIC:
                type = DriverType.SnowMan;
                break;
            case ROAD:
                type = DriverType.Toller;
                break;
            case CAVE:
                type = DriverType.Miner;
                break;
            case ALIEN_PLANET:
                switch (MathUtils.random(4)) {
                    case 0:
                        type = DriverType.Indian;
                        break;
                    case 1:
                        type = DriverType.Gobi;
                        break;
                    case 2:
                        type = DriverType.SnowMan;
                        break;
                    case 3:
                        type = DriverType.Toller;
                        break;
                    case 4:
                        type = DriverType.Miner;
                        break;
                }
                break;
            default:
                type = DriverType.Boy;
                break;
        }

        return type;
    }

    /**
     * Uniform pick among five ordinary types; MathUtils.random(1, 5) includes both ends, so every
     * case is reachable.
     */
    private static DriverType randomType() {
        DriverType type = DriverType.Boy;

        switch (MathUtils.random(1, 5)) {
            case 1:
                type = DriverType.Boy;
                break;
            case 2:
                type = DriverType.Girl;
                break;
            case 3:
                type = DriverType.OldMan1;
                break;
            case 4:
                type = DriverType.OldMan2;
                break;
            case 5:
                type = DriverType.OldWoman;
                break;
        }

        return type;
    }


    /**
     * Live enemies go back to the pool before the list is cleared, so they can be reused. Every
     * run starts here (after loadMap and on Restart), so spawnedWaves 1 is the first slot; the
     * intro count starts over with it.
     */
    public final void reset() {
        for (Object zombie : zombies) {
            ZombiePool.release((Zombie) zombie);
        }
        zombies.clear();
        pending.clear();
        spawnedWaves = 1;
        introCount = 0;
        wave = 1;
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);

        float added = Gdx.graphics.getDeltaTime();
        spawnCooldown -= added;

        if (!pending.isEmpty()) {
            // Only one request leaves the queue per frame, so a batch of five requests reaches the
            // road over five frames.
            SpawnRequest req = pending.removeFirst();
            zombies.add(ZombiePool.obtain(req.type, req.position, req.groupCount));
            // A zombie is spawned on every frame that has a request, but the sound plays only once
            // 0.5 s of Gdx frame time have passed, so a burst gives one sound per half second;
            // Girl and OldWoman use one sound id, all other types another.
            if (spawnCooldown <= 0f) {
                if (req.type == DriverType.Girl || req.type == DriverType.OldWoman) {
                    SoundManager.getInstance().play(20);
                } else {
                    SoundManager.getInstance().play(18);
                }

                spawnCooldown = 0.5f;
            }
        }

        if (!GameState.teachDone) {
            // Tutorial: there are only two intro waves. The first comes when tilt > 2000 and puts
            // 2 children at 3120 and 3220. The second comes when tilt > 3600 and puts 3 children
            // at 4720, 4786 and 4853, because i*200/count is integer division.
            if (GameState.tilt > spawnedWaves * 800 + 1200) {
                // introCount grows on every frame that passes the test, even after two waves, but
                // only its first two values produce a wave, with count 2 and then 3.
                if (introCount++ < 2) {
                    int count = introCount == 1 ? 2 : introCount == 2 ? 3 : 2;
                    float start2 = 800 * (1.4f + spawnedWaves) + 1200;
                    for (int i = 0; i < count; ++i) {
                            enqueue(childTypes[i % 2], new Vector2(start2 + ((i * 200 / count)), 5), 0);
                    }
                    spawnedWaves += 2;
                }

            }
        } else {
            // Redrawn every frame from 0 to 499, so the threshold jitters and the spawn point is
            // whatever value it had on the first frame the test passes.
            float randomOffset = random.nextInt(500);

            float threshold = spawnedWaves * 1500 + 2000 + randomOffset;
            // Fires 1600 units before the threshold: spawnedWaves 1 with offset 0 gives threshold
            // 3500, reached once tilt exceeds 1900.
            if (GameState.tilt > threshold - 1600) {
                // Nothing spawns where the road is covered within 600 of the threshold, yet
                // spawnedWaves still advances below, so that slot is skipped rather than retried.
                if (!road.isCoveredWithMargin(threshold, 600)) {
                    Gdx.app.log(getClass().getName(), "zombiePos: " + threshold);

                    // While the biome skill is ready, a slot yields one seasonal group of 15 and
                    // wave does not grow.
                    if (AchievementManager.isCurrentBiomeSkillReady()) {
                        enqueue(seasonalType(), new Vector2(threshold, 5), 15);
                    } else {

                        // Example for level 0 and wave 1: remaining 15, bigTargetCount 5,
                        // groupMaxCount 3. Each pass queues a small group that spends 3 or, with
                        // chance 1 in 5 while at least 5 are left, a big seasonal group that
                        // spends 5; all small gives five groups and leaves 0.
                        int level = GameState.stage.ordinal();
                        int remaining = spawnCounts[level] * wave;
                        int bigTargetCount = bigGroupSizes[level] * wave;
                        int groupMaxCount = wave * groupSizes[level];

                        int index = 0;
                        // spend the wave's budget on groups until less than one small group is left
                        while (remaining >= groupMaxCount) {

                            Gdx.app.log(getClass().getName(), "target: " + remaining + " " + groupMaxCount + " " + bigTargetCount);

                            int rnd = MathUtils.random(1, 5);

                            // Groups of one wave sit about 116.7 units apart along x, starting at
                            // the threshold.
                            float offsetX = index * 350.0f / 3.0f;
                            if (remaining >= bigTargetCount) {
                                if (rnd <= 4) {
                                    enqueue(randomType(), new Vector2(offsetX + threshold, 5), groupMaxCount);
                                    remaining -= groupMaxCount;
                                } else {
                                    enqueue(seasonalType(), new Vector2(offsetX + threshold, 5), bigTargetCount);
                                    remaining -= bigTargetCount;
                                }
                            } else {
                                enqueue(randomType(), new Vector2(offsetX + threshold, 5), groupMaxCount);
                                remaining -= groupMaxCount;
                            }

                            index++;
                        }

                        // A larger wave scales every table entry, so wave 2 at level 0 spends 30
                        // in groups of 6 or 10.
                        wave++;
                    }
                }

                spawnedWaves++;

            }
        }


        // Live zombies update every frame; dead ones stay in the list until draw() finds them in
        // state 4.
        Iterator iter = zombies.iterator();
        while (iter.hasNext()) {
            Zombie z = (Zombie) iter.next();
            z.act(delta);
        }

        // During the boom queued spawns are dropped and every live zombie is told to die; draw()
        // removes them once they reach state 4.
        if (BoostBar.isBoomActive()) {
            pending.clear();
            Iterator i = zombies.iterator();
            while (i.hasNext()) {
                Zombie z = (Zombie) i.next();
                z.die();
            }
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {

        // Timing is logged only when drawing the zombies takes more than 2 ms.
        long start = System.currentTimeMillis();

        Iterator iter = zombies.iterator();
        while(iter.hasNext()) {
            Zombie z = (Zombie) iter.next();
            // zombies in state 4 go back to the pool
            if (z.state != 4) {
                z.draw(batch, parentAlpha);
            } else {
                ZombiePool.release(z);
                iter.remove();
            }
        }

        long end = System.currentTimeMillis();


        if (end - start > 2L) {
            Gdx.app.log(getClass().getName(), "draw: " + (end - start));
        }

    }

}
