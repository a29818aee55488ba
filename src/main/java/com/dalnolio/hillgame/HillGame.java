/*
 * libGDX Game that owns the shared SpriteBatch, an 800 by 480 camera, GameAssets and lazily built
 * screens, reached from anywhere through getInstance via the hosting FHillActivity. create first
 * calls dispose to clear earlier state, then loads coins, builds rendering and sound, sets the
 * default vehicle and stage, and shows the loading screen. dispose releases assets, sound, text
 * resources and the batch and resets the shared static flags. On resume the loading screen is
 * shown again and told which screen to return to.
 */
package com.dalnolio.hillgame;

import com.ads.promo.AdHelper;
import com.audio.sound.SoundManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galreria.mission.ui.AchievementManager;
import com.norlelor.hillgame.core.GameAssets;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.VehicleType;
import com.dalnolio.swhnqb.menu.GameScreen;
import com.dalnolio.swhnqb.menu.LoadingScreen;
import com.dalnolio.swhnqb.menu.MenuScreen;
import com.dalnolio.hillgame.modeling.ModelingFileReader;
import com.game.ui.text.ResourceHelper;

public final class HillGame extends Game {
	SpriteBatch batch;
	OrthographicCamera camera;
	/**
	 * hudScreen holds the MenuScreen.
	 */
	LoadingScreen loadingScreen=null;
	MenuScreen hudScreen=null;
	GameScreen gameScreen=null;
	GameAssets assets=null;
	public static boolean isReady=false;
	public static boolean isRunning=false;
	public static HillGame getInstance() {
		// Only works while the running application is an FHillActivity; any other Gdx.app makes
		// the cast throw ClassCastException.
		FHillActivity activity= (FHillActivity) Gdx.app;
		return activity.getGame();
	}
	@Override
	public final void create() {
		Gdx.app.log(this.getClass().getName(), "create");
		// Calling dispose first lets create run again safely: it frees any previous batch and
		// assets and drops cached screens before new ones are built.
		dispose();
		GamePrefs.loadCoins();
		ResourceHelper.clear();
		// Only logs whether the two achievement arrays have equal length; a mismatch does not stop
		// startup.
		if (AchievementManager.achievementRows.length==AchievementManager.achievementDescriptions.length)
			Gdx.app.log(this.getClass().getName(), "missionData check valid");
		else 
			Gdx.app.log(this.getClass().getName(), "missionData check invalid: "+AchievementManager.achievementRows.length+" "+
		AchievementManager.achievementDescriptions.length);
		batch = new SpriteBatch();
	    camera = new OrthographicCamera(800F, 480F);
        // Centering at 400,240 puts world origin at the bottom-left, so world units match the 800
        // by 480 view.
        camera.position.set(400F, 240F, 0);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        Gdx.input.setCatchBackKey(true);
		assets= new GameAssets();
		SoundManager.init();
		// Uses the manager of the GameAssets built just above, so that line must come first.
		SoundManager.load(assets.getManager());
		loadingScreen=getLoadingScreen();
		GameState.vehicle=VehicleType.JEEP;
		GameState.stage=StageType.FOREST;
		// Set before setScreen so the loading screen sees it on first show.
		LoadingScreen.holdMinimum=true;
		setScreen(loadingScreen);
	}
	public final void changeScreen(Screen screen){
		// Assigns the field directly, skipping the hide and show calls that libGDX setScreen makes
		// on the old and new screens.
		this.screen=screen;
	}
	@Override
	public final void dispose(){
		super.dispose();
		Gdx.app.log(this.getClass().getName(), "dispose");
		if (assets != null) {
			assets.dispose();
			assets=null;
		}
		SoundManager.dispose();
		ResourceHelper.clear();
		ResourceHelper.dispose();
		GameState.vehicle=null;
		GameState.stage=null;
		GameScreen.paused=false;
		if (batch != null) {
			batch.dispose();
			batch=null;
		}
		camera=null;
		if (loadingScreen != null) {
			loadingScreen=null;
		}
		if (hudScreen != null) {
			hudScreen=null;
		}
		if (gameScreen != null) {
			gameScreen=null;
		}
		isReady=false;
		isRunning=false;
	}
	public final AssetManager getAssetManager(){
		// Throws NullPointerException before create or after dispose, when assets is null.
		return assets.getManager();
	}
	public final GameAssets getAssets(){
		return assets;
	}
	public final ModelingFileReader getCars() {
		// The libGDX AssetManager throws if the asset named cars is not loaded yet.
		return assets.getManager().get("cars",ModelingFileReader.class);
	}
	public static void preload() {
	}
	public static void unloadAssets() {
	}
	public final GameScreen getGameScreen() {
		// Each screen getter builds its screen once and reuses it until dispose clears the field.
		if (gameScreen==null) {
			gameScreen=new GameScreen(this);
		}
		return gameScreen;
	}
	public final LoadingScreen getLoadingScreen() {
		if (loadingScreen==null) {
			loadingScreen=new LoadingScreen(this);
		}
		return loadingScreen;
	}
	public final MenuScreen getHudScreen() {
		if (hudScreen==null) {
			hudScreen=new MenuScreen(this);
		}
		return hudScreen;
	}
	public final SpriteBatch getBatch() {
		return batch;
	}
	@Override
	public final void pause() {
		super.pause();
		Gdx.app.log(this.getClass().getName(), "pause");
	}
	@Override
	public final void resume() {
		super.resume();
		Gdx.app.log(this.getClass().getName(), "resume");
		// Show the loading screen again on resume, remembering the screen to return to
		if (loadingScreen == null) return;
		// Returning early here keeps the loading screen from recording itself as its own return
		// screen.
		if (this.getScreen()==loadingScreen) return;
		loadingScreen.setReturnScreen(this.getScreen());
		// Direct assignment as in changeScreen, so the current screen is not hidden and the
		// loading screen not shown by this call.
		this.screen=loadingScreen;
	}

	@Override
	public final void render() {
		super.render();
	}
	public static void trackStop() {
		// Both trackStop and trackStart show an interstitial ad.
		AdHelper.showAdInterstitial();
	}
	
	public static void trackStart() {
		AdHelper.showAdInterstitial();
	}
	public static void resetState() {
	}
	public static void releaseResources() {
	}
}
