/*
 * Draws the sky behind the game in its own Stage with a fixed 800 by 480 stretch viewport.
 * buildScene() picks a background and an optional sun, moon, stars and meteor for GameState.stage
 * and places three clouds; it has to run before draw(), which reads background and clouds. draw()
 * paints the background by hand beneath the actors, then drifts the clouds left and wraps them
 * back past the right edge.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GameState;

import java.util.Random;

public final class SkyStage extends Stage {

    Image background;
    Image[] clouds;
    Image sun;
    Image star1;
    Image star2;
    Image meteor;

    Random random = new Random();

    public SkyStage(final SpriteBatch batch) {
        // Whatever the window size, the sky is laid out in 800 by 480 units and stretched to fit.
        super(new StretchViewport(800, 480), batch);
        // The first update matches the current window and centres the camera, so (0,0) is the
        // bottom-left of the 800 by 480 area.
        getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

    }

    /**
     * Rebuilds the sky for GameState.stage. clear() runs first so that calling this again replaces
     * the previous actors instead of stacking new ones on top, and only ALIEN_PLANET sets the stars
     * and meteor again.
     */
    public final void buildScene() {
        this.clear();
        // sun is also reassigned in every listed case below, so CAVE and ALIEN_PLANET show none.
        star1 = star2 = meteor = null;

        Sprite sprite = null;
        switch (GameState.stage) {
            case FOREST:
            case TEACH:
                sprite = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class)
                        .createSprite("sky-0");
                sun = new Image(HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class).findRegion("sun-0"));
                break;
            case GOBI:
                sprite = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class)
                        .createSprite("sky-1");
                sun = new Image(HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class).findRegion("sun-1"));
                break;
            case ARCTIC:
                sprite = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class)
                        .createSprite("sky-2");
                sun = new Image(HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class).findRegion("sun-2"));
                break;
            case ROAD:
                sprite = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class)
                        .createSprite("sky-3");
                sun = new Image(HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class).findRegion("moon"));
                break;
            case CAVE:
                sprite = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class)
                        .createSprite("sky-4");
                sun = null;
                break;
            case ALIEN_PLANET:
                sprite = HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class)
                        .createSprite("sky-5");
                sun = null;
                star1 = new Image(HillGame.getInstance().getAssetManager().get("frdata/space.atlas", TextureAtlas.class).findRegion("star-1-5"));
                star2 = new Image(HillGame.getInstance().getAssetManager().get("frdata/space.atlas", TextureAtlas.class).findRegion("star-2-5"));
                meteor = new Image(HillGame.getInstance().getAssetManager().get("frdata/space.atlas", TextureAtlas.class).findRegion("meteorolite-1"));
                break;
        }
        // Zero-width borders make the whole sprite the stretchable middle, so any sky sprite fills
        // 800 by 480.
        final NinePatch np = new NinePatch(sprite, 0, 0, 0, 0);
        np.setMiddleWidth(800);
        np.setMiddleHeight(480);

        // The background is not added to the stage; draw() renders it itself so it sits under
        // every actor.
        background = new Image(new NinePatchDrawable(np));
        background.setWidth(800);
        background.setHeight(480);

        if (null != sun) {
            sun.setPosition(100, 200);
            this.addActor(sun);
        }

        if (null != star1) {
            // Positions are random on each build: star1 x from -100 to 199, star2 x from 500 to
            // 699, meteor x from 300 to 499, all with y from 200 to 299.
            star1.setPosition(random.nextInt(300) - 100, random.nextInt(100) + 200);
            this.addActor(star1);
        }

        if (null != star2) {
            star2.setPosition(random.nextInt(200) + 500, random.nextInt(100) + 200);
            this.addActor(star2);
        }

        if (null != meteor) {
            meteor.setPosition(random.nextInt(200) + 300, random.nextInt(100) + 200);
            this.addActor(meteor);
        }

        clouds = new Image[3];

        for (int i = 0; i < clouds.length; i++) {
            clouds[i] = new Image(HillGame.getInstance().getAssetManager().get("frdata/alpha.atlas", TextureAtlas.class).createSprite("gameui-cloud-" + (i + 1)));
            // Each cloud starts in its own 260-wide band, cloud 2 for example at x 260 to 519,
            // with y from 200 to 379, spreading the three across x 0 to 779.
            clouds[i].setPosition(random.nextInt(260) + i * 260, random.nextInt(180) + 200);

            this.addActor(clouds[i]);
        }
    }

    @Override
    public final void draw() {

        Batch db = getBatch();
        // The batch is opened separately here because super.draw() begins and ends it on its own.
        db.begin();

        // With blending off the background replaces whatever is in the frame; blending is back on
        // before the actors so sun, stars and clouds mix over it.
        db.disableBlending();
        background.draw(db, 1.0f);
        db.enableBlending();

        db.end();

        super.draw();

        for (int i = 0; i < 3; i++) {
            // Clouds move 0.3 units per draw call, not per second, so their speed follows the
            // frame rate; the moved positions show on the next frame.
            clouds[i].setPosition(clouds[i].getX() - 0.3f, clouds[i].getY());

            // Once a cloud's right edge is more than 100 units left of the screen, it reappears at
            // x 800 to 1059, just past the right side.
            if (clouds[i].getX() + clouds[i].getWidth() < -100) {
                clouds[i].setPosition(random.nextInt(260) + 800, random.nextInt(180) + 200);
            }
        }
    }


}
