package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.LoadStep;
import com.norlelor.hillgame.core.StageType;
import com.audio.sound.SoundManager;

/**
 * Shown while the asset manager loads. It draws the logo, a spinning wheel and animated dots, then
 * switches to the target screen.
 */
public final class LoadingScreen extends BaseScreen {
    /**
     * When set, the screen stays for at least about 5 s even if loading finishes sooner; it is
     * cleared after every finished load.
     */
    public static boolean holdMinimum = false;
    float elapsed = 0;
    float spareTime = 0;
    int dotCount = 0;
    int frameCount = 0;
    SpriteBatch batch;
    OrthographicCamera camera;
    Sprite logoSprite;
    Sprite loadingSprite;
    Sprite wheelSprite;
    Sprite dotSprite;

    Screen returnScreen;
    public LoadStep nextScreen;

    public LoadingScreen(HillGame hillGame) {
        super(hillGame);
        Gdx.app.log(getClass().getName(), "new");
        batch = hillGame.getBatch();
        // All positions here assume an 800x480 virtual screen.
        camera = new OrthographicCamera(800, 480);
        camera.position.set(400, 240, 0);
        camera.update();

        // Loaded directly rather than through the asset manager, so these sprites exist while the
        // manager is still loading.
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("frdata/load.atlas"));
        logoSprite = atlas.createSprite("loading_logo");
        wheelSprite = atlas.createSprite("loading_wheel");
        loadingSprite = atlas.createSprite("loading");
        dotSprite = atlas.createSprite("loading_dot");

        // Centres the logo; a 400x200 logo lands at (200, 140).
        logoSprite.setPosition((800 - logoSprite.getWidth()) / 2f, (480 - logoSprite.getHeight()) / 2f);
        wheelSprite.setPosition(240, 115);
        loadingSprite.setPosition(680, 30);
        startLoad(LoadStep.LoadMenu);
    }

    public final void setReturnScreen(Screen screen) {
        returnScreen = screen;
    }

    /**
     * Queues the assets for a step and remembers it as the target. With no default case, an
     * unlisted step queues nothing but is still stored.
     */
    public final void startLoad(LoadStep loadOrdinal) {
        nextScreen = loadOrdinal;
        switch (loadOrdinal) {
            case LoadMenu:
                game.getAssets().loadMenu();
                break;
            case LoadTeach:
                game.getAssets().loadLevel(StageType.TEACH);
                break;
            case LoadForest:
                game.getAssets().loadLevel(StageType.FOREST);
                break;
            case LoadGobi:
                game.getAssets().loadLevel(StageType.GOBI);
                break;
            case LoadMine:
                game.getAssets().loadLevel(StageType.CAVE);
                break;
            case LoadRoad:
                game.getAssets().loadLevel(StageType.ROAD);
                break;
            case LoadSnow:
                game.getAssets().loadLevel(StageType.ARCTIC);
                break; 
            case LoadSpace:
                game.getAssets().loadLevel(StageType.ALIEN_PLANET);
                break;
        }
    }

    @Override
    public final void hide() {
        Gdx.app.log(getClass().getName(), "hide");
        SoundManager.getInstance().stopMusic();
    }

    @Override
    public final void pause() {
        Gdx.app.log(getClass().getName(), "pause");
    }

    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Each update() call advances loading, so it runs every frame even while holdMinimum
        // forces the wait.
        boolean notFinish = !game.getAssetManager().update();
        if (holdMinimum && elapsed <= 5) {
            notFinish = true;
        }
        if (notFinish) {
            if (frameCount % 10 == 0) {
                Gdx.app.log(getClass().getName(), "dotCount: " + frameCount);
            }

            elapsed = elapsed + delta;
            frameCount++;
            // dotCount advances on frames 1, 6, 11 and so on. The dots cycle through 1, 2 and 3,
            // with none shown when dotCount % 4 is 3.
            if (frameCount % 5 == 1) {
                dotCount++;
            }

            batch.begin();
            logoSprite.draw(batch);
            // Turns 30 degrees per second, clockwise.
            wheelSprite.setRotation(-elapsed * 30);
            wheelSprite.draw(batch);
            loadingSprite.draw(batch);

            if (dotCount % 4 == 0) {
                dotSprite.setPosition(750, 30);
                dotSprite.draw(batch);
            }
            if (dotCount % 4 == 1) {
                dotSprite.setPosition(750, 30);
                dotSprite.draw(batch);
                dotSprite.setPosition(760, 30);
                dotSprite.draw(batch);
            }
            if (dotCount % 4 == 2) {
                dotSprite.setPosition(750, 30);
                dotSprite.draw(batch);
                dotSprite.setPosition(760, 30);
                dotSprite.draw(batch);
                dotSprite.setPosition(770, 30);
                dotSprite.draw(batch);
            }
            batch.end();
        } else {
            Gdx.app.log(getClass().getName(), "loadScreen load over: " + returnScreen + " " + nextScreen);
            if (HillGame.isReady) {
                HillGame.trackStart();
            }

            if (HillGame.isRunning) {
                HillGame.resetState();
                HillGame.isRunning = false;
            }
            // Reset so the next load does not inherit the minimum hold.
            holdMinimum = false;
            elapsed = 0f;
            // nextScreen takes priority over returnScreen. Each is nulled after use so a later
            // finished frame does not switch again.
            if (nextScreen != null) {
                if (nextScreen == LoadStep.LoadMenu) {
                    game.setScreen(game.getHudScreen());
                } else {
                    // The screen is switched before the world is rebuilt for GameState.stage, so
                    // its show() runs before the terrain is set.
                    game.setScreen(game.getGameScreen());
                    GameScreen screen = game.getGameScreen();
                    Gdx.app.log(screen.getClass().getName(), "setLevelandCar");
                    screen.worldStage.loadMap(GameState.stage);
                    screen.worldStage.reset();
                    screen.centerCamera();
                    screen.backdrop.buildScene();
                }
                nextScreen = null;
            } else if (returnScreen != null) {
                game.changeScreen(returnScreen);
                returnScreen = null;
            }
        }
    }

    @Override
    public final void resume() {
        Gdx.app.log(getClass().getName(), "resume");
    }

    @Override
    public final void show() {
        Gdx.app.log(getClass().getName(), "show");
        dotCount = 0;
        elapsed = 0;
        // Set again on every show because the batch comes from the game object rather than from
        // this screen.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);
        Gdx.input.setInputProcessor(this);
        SoundManager.getInstance().playMusic("gfx/sozn.ogg");
    }
}
