/*
 * Draws six rows of cloud images that sweep across the screen from left to right as a transition.
 * reposition stacks the rows vertically, places each one off the left edge at a random depth, and
 * starts them moving 1600 px right over duration seconds. slideOut applies the same move without
 * resetting positions.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class ScrollingOverlay extends Group {

    /**
     * Negative value, so adjacent rows overlap by 2 px and no seam shows.
     */
    static float overlap = -2.f;
    private final int cloudCount = 6;
    float verticalOffset = 0.f;
    private float duration = 0.7f;
    TextureAtlas atlas;
    Image[] frontImages;
    Image[] backImages;
    
    public ScrollingOverlay(MenuScreen screen) {
        atlas = screen.game.getAssetManager().get("frdata/menu.atlas", TextureAtlas.class);
        frontImages = new Image[cloudCount];
        backImages = new Image[cloudCount];
        for (int i = 0; i < cloudCount; i++) {
            frontImages[i] = new Image(atlas.findRegion("over1"));
            frontImages[i].setOrigin(frontImages[i].getWidth() / 2f, frontImages[i].getHeight() / 2f);
            NinePatch scratchPatch = new NinePatch(atlas.findRegion("over2"), 0, 0, 0, 0);
            // A 1600 px wide trailing band, matching the travel distance.
            scratchPatch.setMiddleWidth(1600f);
            backImages[i] = new Image(new NinePatchDrawable(scratchPatch));
            addActor(backImages[i]);
            addActor(frontImages[i]);
        }
        // Half the height difference, used to centre each front image vertically on its back band.
        verticalOffset = (frontImages[0].getHeight() - backImages[0].getHeight()) / 2;
    }

    public final float getDuration() {
        return duration;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public final void slideOut() {
        for (int i = 0; i < cloudCount; i++) {
            frontImages[i].addAction(Actions.moveBy(1600f, 0f, duration));
            backImages[i].addAction(Actions.moveBy(1600f, 0f, duration));
        }
    }

    public final void reposition() {
        // The front image's right edge lands at a random x in [-800, 0], so it starts off screen.
        // Its back band sits directly to its left.
        frontImages[0].setPosition(-frontImages[0].getWidth() + MathUtils.random(-800, 0), -verticalOffset);
        backImages[0].setPosition(frontImages[0].getX() - backImages[0].getWidth(), 0);
        for (int i = 1; i < cloudCount; i++) {
            // Each row rises by the front height minus 2 * verticalOffset, which equals the back
            // height, plus overlap. With a back height of 60, each row is 58 px above the previous
            // one.
            frontImages[i].setPosition(-frontImages[i].getWidth() + MathUtils.random(-800, 0), frontImages[i - 1].getY() + frontImages[0].getHeight() - 2 * verticalOffset + overlap);
            backImages[i].setPosition(frontImages[i].getX() - backImages[i].getWidth(), frontImages[i].getY() + verticalOffset + overlap);
        }

        // Clears any running moves first so they do not add to the new ones and overshoot.
        for (int i = 0; i < cloudCount; i++) {
            frontImages[i].clearActions();
            backImages[i].clearActions();
        }
        
        for (int i = 0; i < cloudCount; i++) {
            frontImages[i].addAction(Actions.moveBy(1600f, 0f, duration));
            backImages[i].addAction(Actions.moveBy(1600f, 0f, duration));
        }
    }
}
