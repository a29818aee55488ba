/*
 * Builds and runs the scene for one map on an 800 by 480 stretched viewport. loadMap looks up the
 * map's road, hill-climb and surface data in the game's AssetManager by path and suffix, wraps
 * them in actor layers and adds those layers in a fixed order. reset and dispose then act on those
 * layers, so loadMap must have run before either. The vehicle is created once in the constructor
 * and re-added on each map load.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.StageType;
import com.dalnolio.swhnqb.actors.BombSpawner;
import com.dalnolio.swhnqb.actors.EnemySpawner;
import com.dalnolio.swhnqb.actors.MapBlock;
import com.dalnolio.swhnqb.actors.RoadFlagSpawner;
import com.dalnolio.swhnqb.actors.RoadBackgroundActor;
import com.dalnolio.swhnqb.actors.ScrollingBackground;
import com.dalnolio.swhnqb.actors.TerrainActor;
import com.dalnolio.swhnqb.actors.Vehicle;
import com.dalnolio.swhnqb.actors.SceneryLayer;
import com.dalnolio.swhnqb.menu.GameScreen;

import java.util.ArrayList;

public final class RoadStage extends Stage {
    public RoadStage(SpriteBatch batch, GameScreen screen){
        super(new StretchViewport(800.0F, 480.0F), batch);
        // Passing true centers the camera on the 800 by 480 world after fitting the viewport to
        // the current window size.
        getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        this.screen = screen;
        vehicle = new Vehicle();
    }

    /**
     * Releases the current map's layers. bombLayer is dereferenced without a check, so loadMap must
     * have run.
     */
    public final void disposeMap(){
        if(roadLayer != null){
            roadLayer.dispose();
        }
        if(mapBlock != null){
            mapBlock.destroyBody();
        }
        if(hillClimbLayer != null){
            hillClimbLayer.dispose();
        }
        if(surfaceLayer != null){
            surfaceLayer.dispose();
        }
        bombLayer.clearBombs();
    }

    public final void loadMap(StageType stageResourceType){
        mapType = stageResourceType;
        backgroundLayer = new ScrollingBackground(screen);
        backgroundLayer.loadSprites();

        //road; the mine map has a second file
        String roadPath = MapPathResolver.getMapPath(stageResourceType);
        // All of a map's files share one prefix. CAVE, for example, uses frdata/mine/mine_kend.txt
        // and then frdata/mine/mine1_kend.txt.
        String roadFileName = roadPath + "_kend.txt";
        AssetManager roadAssets = HillGame.getInstance().getAssetManager();
        ArrayList roadDataList = new ArrayList();
        // The main file is used only when it is loaded. The second mine file must already be
        // loaded, because AssetManager.get throws for an asset that is not loaded.
        if(roadAssets.isLoaded(roadFileName)){
            roadDataList.add((RoadData)roadAssets.get(roadFileName));
        }
        if(roadPath.endsWith("mine")){
            roadDataList.add((RoadData)roadAssets.get(roadPath+"1_kend.txt"));
        }
        Gdx.app.log("tag", "fileName: "+roadPath+" "+roadDataList.size());
        Vector2 roadOffset = new Vector2(0, 0);
        roadLayer = new RoadActor(roadDataList, roadOffset);

        //hillclimb data
        String hillClimbPath = MapPathResolver.getMapPath(stageResourceType);
        // The hill-climb list follows the same pattern as the road list, and the surface list
        // below does too, each with its own suffix.
        String hillClimbName = hillClimbPath + "_hillclimb.txt";
        AssetManager hillClimbAssets = HillGame.getInstance().getAssetManager();
        ArrayList hillClimbList = new ArrayList();
        if(hillClimbAssets.isLoaded(hillClimbName)){
            hillClimbList.add((RoadSurface)hillClimbAssets.get(hillClimbName));
        }
        if(hillClimbPath.endsWith("mine")){
            hillClimbList.add((RoadSurface)hillClimbAssets.get(hillClimbPath+"1_hillclimb.txt"));
        }
        hillClimbLayer = new TerrainActor(stageResourceType, hillClimbList);

        mapBlock = new MapBlock();
        // The flag, enemy and scenery layers take roadLayer, so it must be built before them.
        flagLayer = new RoadFlagSpawner(roadLayer);

        //reset the previous spawner before replacing it
        if(enemyLayer != null){
            enemyLayer.reset();
        }
        enemyLayer = new EnemySpawner(roadLayer);

        //road surface
        String surfacePath = MapPathResolver.getMapPath(stageResourceType);
        String surfaceName = surfacePath + "_surface(wq).txt";
        AssetManager surfaceAssets = HillGame.getInstance().getAssetManager();
        ArrayList surfaceList = new ArrayList();
        if(surfaceAssets.isLoaded(surfaceName)){
            surfaceList.add((RoadBackground)surfaceAssets.get(surfaceName));
        }
        if(surfacePath.endsWith("mine")){
            surfaceList.add((RoadBackground)surfaceAssets.get(surfacePath+"1_surface(wq).txt"));
        }
        surfaceLayer = new RoadBackgroundActor(surfaceList);

        sceneryLayer = new SceneryLayer(roadLayer);

        bombLayer = new BombSpawner();

        //add actors to stage
        clear();
        addActor(backgroundLayer);
        addActor(sceneryLayer);
        addActor(mapBlock);
        addActor(flagLayer);
        addActor(bombLayer);
        addActor(roadLayer);
        addActor(vehicle);
        addActor(surfaceLayer);
        addActor(hillClimbLayer);
        addActor(enemyLayer);
    }

    public final Vehicle getVehicle(){
        return this.vehicle;
    }

    /**
     * Restarts every layer of the current map in place without reloading assets, then tells the
     * screen's game stage to reset the game.
     */
    public final void reset(){
        backgroundLayer.realign();
        roadLayer.reset();
        mapBlock.placeImage();
        flagLayer.reset();
        enemyLayer.reset();
        bombLayer.restart();
        sceneryLayer.restart();
        screen.getGameStage().resetGame();
    }

    @Override
    public final void dispose(){
        // Besides the stage itself, the map's layers are released here as update() does.
        super.dispose();
        roadLayer.dispose();
        mapBlock.destroyBody();
        hillClimbLayer.dispose();
        surfaceLayer.dispose();
    }

    int delayFrames =0;
    int spawnCounter =0;
    int stepIndex =0;
    int phaseIndex =0;
    GameScreen screen;
    StageType mapType;

    SceneryLayer sceneryLayer;

    RoadFlagSpawner flagLayer;
    EnemySpawner enemyLayer;
    BombSpawner bombLayer;

    ScrollingBackground backgroundLayer;
    MapBlock mapBlock;
    RoadBackgroundActor surfaceLayer;
    RoadActor roadLayer;
    TerrainActor hillClimbLayer;
    Vehicle vehicle;
}
