/*
 * Loads and unloads game resources through one libGDX AssetManager that is set up with custom
 * loaders for road data, surfaces, backgrounds, modeling files and skeletons. loadLevel queues the
 * shared gameplay atlases plus one stage's map atlas and text data, while loadMenu unloads every
 * map and level asset and queues the menu resources that are not yet loaded. Both methods only
 * queue work, so the caller must drive the manager until loading finishes before fetching any
 * asset. After dispose, getManager returns null and every other method would dereference the null
 * manager.
 */
package com.norlelor.hillgame.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dalnolio.hillgame.modeling.ModelingAssetLoader;
import com.dalnolio.hillgame.modeling.ModelingFileReader;
import com.dalnolio.hillgame.road.RoadBackground;
import com.dalnolio.hillgame.road.RoadData;
import com.dalnolio.hillgame.road.RoadBackgroundLoader;
import com.dalnolio.hillgame.road.RoadDataLoader;
import com.dalnolio.hillgame.road.RoadSurface;
import com.dalnolio.hillgame.road.ShapeRegistry;
import com.dalnolio.hillgame.road.RoadSurfaceLoader;
import com.sfx.audio.SoundPaths;
import app.armature.data.SkeletonData;

import java.util.ArrayList;

/**
 * Owns the AssetManager and swaps between the menu asset set and one level's asset set; only the
 * menu atlas stays resident, since its Textures are kept by the menu screen.
 */
public final class GameAssets {
	
	/**
	 * These names match the values atlasNameFor returns, so loadMenu can unload whichever map
	 * atlas a level left loaded.
	 */
	static final String[] MAP_ATLASES = {"map1", "map2", "mine", "snow", "road", "space"};
	/**
	 * "teach" is listed here but not in MAP_ATLASES because the tutorial has its own data files
	 * but reuses the map1 atlas.
	 */
	static final String[] MAP_DATA_NAMES = {"teach", "map1", "map2", "mine", "snow", "road", "space"};
	
	ArrayList<Texture> menuTextures = new ArrayList<>();
	private AssetManager manager;

	/**
	 * The loaders must be registered before anything of their types is queued, or the manager has
	 * no loader for them; the alpha atlas is only queued here and is not usable until the manager
	 * has been updated.
	 */
	public GameAssets(){
		Gdx.app.log(this.getClass().getName(), "new");
		manager = new AssetManager();
		manager.setLoader(RoadData.class, new RoadDataLoader(new InternalFileHandleResolver()));
		manager.setLoader(RoadSurface.class, new RoadSurfaceLoader(new InternalFileHandleResolver()));
		manager.setLoader(RoadBackground.class, new RoadBackgroundLoader(new InternalFileHandleResolver()));
		manager.setLoader(ModelingFileReader.class, new ModelingAssetLoader(new InternalFileHandleResolver()));
		manager.setLoader(SkeletonData.class, new SkeletonLoader(new InternalFileHandleResolver()));
		Texture.setAssetManager(this.manager);
		ShapeRegistry.getInstance();
		manager.load("frdata/alpha.atlas", TextureAtlas.class);
	}
	
	/**
	 * FOREST and TEACH share one atlas; for example, CAVE gives "mine". Every current constant has
	 * a case, so the empty default is not reached, and a null stage throws a NullPointerException
	 * at the switch.
	 */
	public static String atlasNameFor(StageType stage) {
		String name;
	
		switch (stage) {
			case FOREST:
			case TEACH:
				name = "map1";
				break;
			case GOBI:
				name = "map2";
				break;
			case ARCTIC:
				name = "snow";
				break;
			case ROAD:
				name = "road";
				break;
			case CAVE:
				name = "mine";
				break;
			case ALIEN_PLANET:
				name = "space";
				break;
			default:
				name = "";
				break;
		}
		return name;
	}
	
	/**
	 * Each path is frdata/<objsName>/<dataName> plus a suffix, so ("mine", "mine1") gives
	 * frdata/mine/mine1_kend.txt. Skipping loaded assets keeps the reference count at one, and the
	 * single unload in unloadMapData can then free them.
	 */
	private void loadMapData(String objsName, String dataName) {
		Gdx.app.log(this.getClass().getName(), "loadMapData mapName: " + objsName + " " + dataName);
		
		String ken = "frdata/" + objsName +"/" + dataName +"_kend.txt";
		if (!this.manager.isLoaded(ken))
			this.manager.load(ken, RoadData.class);
		
		String hill = "frdata/" + objsName +"/" + dataName +"_hillclimb.txt";
		if (!this.manager.isLoaded(hill))
			this.manager.load(hill, RoadSurface.class);
		
		String wq = "frdata/" + objsName +"/" + dataName +"_surface(wq).txt";
		if (!this.manager.isLoaded(wq))
			this.manager.load(wq, RoadBackground.class);
	}
	
	/**
	 * The paths must be built exactly as in loadMapData, or the matching assets are never found
	 * and stay loaded.
	 */
	private void unloadMapData(String objsName, String dataName) {
		Gdx.app.log(this.getClass().getName(), "unloadMapData mapName: " + objsName + " " + dataName);
		
		String ken = "frdata/" + objsName +"/" + dataName +"_kend.txt";
		if (this.manager.isLoaded(ken))
			this.manager.unload(ken);
		
		String hill = "frdata/" + objsName +"/" + dataName +"_hillclimb.txt";
		if (this.manager.isLoaded(hill))
			this.manager.unload(hill);
		
		String wq = "frdata/" + objsName +"/" + dataName +"_surface(wq).txt";
		if (this.manager.isLoaded(wq))
			this.manager.unload(wq);
	}
	
	/**
	 * TEACH takes the map1 atlas but the teach data, and the cave stage is the only one that also
	 * loads a second data set, mine1.
	 */
	private void loadMap(StageType stage) {
		Gdx.app.log(this.getClass().getName(), "loadMap: " + stage);
		
		String mapName = atlasNameFor(stage);
		
		String file = "frdata/" + mapName + ".atlas";
		if (!this.manager.isLoaded(file))
			this.manager.load(file, TextureAtlas.class);
		
		if (stage == StageType.TEACH) {
			loadMapData("teach", "teach");
		} else {
			loadMapData(mapName, mapName);
			
			if (mapName.equals("mine")) {
				loadMapData("mine", "mine1");
			}
		}
	}

	/**
	 * The lock stops two threads from both disposing the manager and then clearing it.
	 */
	public final void dispose() {
		synchronized (this) {
			Gdx.app.log(this.getClass().getName(), "dispose");
			ShapeRegistry.reset();
			this.manager.dispose();
			this.manager = null;
		}
	}

	public final AssetManager getManager() {
		return this.manager;
	}

	/**
	 * The map assets of an earlier stage are not unloaded here; they stay loaded until loadMenu
	 * runs.
	 */
	public final void loadLevel(StageType stage) {
		Gdx.app.log(this.getClass().getName(), "loadLevel: " + stage);
		
		if (!this.manager.isLoaded("frdata/zombie.atlas", TextureAtlas.class))
			this.manager.load("frdata/zombie.atlas", TextureAtlas.class);
		
		if (!this.manager.isLoaded("frdata/gameplay.atlas", TextureAtlas.class))
			this.manager.load("frdata/gameplay.atlas", TextureAtlas.class);
		
		if (!this.manager.isLoaded("frdata/bomb.atlas", TextureAtlas.class))
			this.manager.load("frdata/bomb.atlas", TextureAtlas.class);
		
		loadMap(stage);
	}

	public final void loadMenu() {
		Gdx.app.log(this.getClass().getName(), "loadMenu");

		Gdx.app.log(this.getClass().getName(), "unloadLevel");
		
		Gdx.app.log(this.getClass().getName(), "unloadMap");
		for (String mapName: MAP_ATLASES) {
			String file = "frdata/" + mapName + ".atlas";
			if (this.manager.isLoaded(file, TextureAtlas.class)) {
				this.manager.unload(file);
			}
		}
		
		// This loop mirrors loadMap, including the extra mine1 data set that only the cave stage
		// loads.
		for (String mapName: MAP_DATA_NAMES) {
			unloadMapData(mapName, mapName);
			
			if (mapName.equals("mine")) {
				unloadMapData("mine", "mine1");
			}
		}
		
		if (this.manager.isLoaded("frdata/zombie.atlas", TextureAtlas.class))
			this.manager.unload("frdata/zombie.atlas");
		
		if (this.manager.isLoaded("frdata/gameplay.atlas", TextureAtlas.class))
			this.manager.unload("frdata/gameplay.atlas");

		if (this.manager.isLoaded("frdata/bomb.atlas", TextureAtlas.class))
			this.manager.unload("frdata/bomb.atlas");
		
		// menuTextures is never filled, so every menu load queues fonts, cars, skeletons and sounds
		// not yet loaded; the menu atlas stays resident while a level runs.
		if (menuTextures.size() == 0) {
			if (!this.manager.isLoaded("frdata/menu.atlas"))
			{
				Gdx.app.log(this.getClass().getName(), "menu not load");
				this.manager.load("frdata/menu.atlas", TextureAtlas.class);
			}
			
			if (!this.manager.isLoaded("frdata/font.atlas"))
				this.manager.load("frdata/font.atlas", TextureAtlas.class);
			
			if (!this.manager.isLoaded("cars")) {
				this.manager.load("cars", ModelingFileReader.class);
			}
			
			if (!this.manager.isLoaded("skeleton")) {
				this.manager.load("skeleton", SkeletonData.class);
			}
			
			// Each sound path is the entry in SoundPaths prefixed with gfx/, and a sound is queued
			// only if it is not already loaded.
			for (int i=0; i< SoundPaths.sounds.length; i++) {
				if (!this.manager.isLoaded("gfx/" + SoundPaths.sounds[i])) {
					this.manager.load("gfx/" + SoundPaths.sounds[i], Sound.class);
				}
			}
		}
	}
}
