/*
 * Adds a RoadFlag child for each 80-metre slot as AchievementManager's metre count advances,
 * skipping slots where the road is covered.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galreria.mission.ui.AchievementManager;
import com.dalnolio.hillgame.road.RoadActor;

public final class RoadFlagSpawner extends Group {
    private RoadActor road;
    float elapsed = 0;
    int spawnedCount = 0;

    public RoadFlagSpawner(final RoadActor road) {
        this.road = road;
    }

    public final void reset() {
        elapsed = 0;
        spawnedCount = 0;
        this.clear();
    }

    @Override
    public final void act(final float delta) {

        // A slot opens 30 metres early, so slot 0 opens at once and slot 1 past 50 metres;
        // spawnedCount advances even when no flag is placed, so each slot is tried once.
        if (AchievementManager.getMetersInGame() + 30 > spawnedCount * 80) {

            // Example: slot 2 gives offset 60 and flagPos 6400.
            float offset = spawnedCount * 32 -4;
            float flagPos = 400 + offset * 100;

            if (!road.isCovered(flagPos)) {
                RoadFlag flag = new RoadFlag(offset);

                this.addActor(flag);
            }
            spawnedCount++;
        }
    }

}
