/*
 * Keeps a static instance and a static AssetManager, which init and load must set before play can
 * return a sound id; until load runs, play returns -1. Effects come from assets under the gfx/
 * prefix that the manager has already loaded. Music is streamed from an internal file and its path
 * is remembered, so turning music back on can restart it. dispose stops music and clears both
 * statics.
 */
package com.audio.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.norlelor.hillgame.core.GamePrefs;
import com.sfx.audio.SoundPaths;

/**
 * Plays sound number N of SoundPaths.sounds from the game's AssetManager and one looping music
 * file at a time. The on/off settings are kept in the game's preferences.
 */
public final class SoundManager {
	private static SoundManager instance;
	private static AssetManager manager;

	private Music music;
	private String musicPath;

	public static void init() {
		instance = new SoundManager();
	}

	public static void load(AssetManager assetManager) {
		manager = assetManager;
	}

	public static void dispose() {
		if (instance != null) {
			instance.stopMusic();
		}
		instance = null;
		manager = null;
	}

	public static SoundManager getInstance() {
		return instance;
	}

	public final long play(int id) {
		// An id outside SoundPaths.sounds throws here, before the on/off check runs.
		String path = "gfx/" + SoundPaths.sounds[id];
		if (isSoundOff() || manager == null || !manager.isLoaded(path)) {
			return -1L;
		}
		return manager.get(path, Sound.class).play();
	}

	public final void playSound(int id) {
		play(id);
	}

	public final void playEffect(int id) {
		play(id);
	}

	public final void select(int id) {
		play(id);
	}

	public final void playMusic(String path) {
		stopMusic();
		// The path is stored even when music is off, so setMusicEnabled(true) can start it later.
		musicPath = path;
		if (isMusicOff()) {
			return;
		}
		music = Gdx.audio.newMusic(Gdx.files.internal(path));
		music.setLooping(true);
		music.play();
	}

	public final void stopMusic() {
		if (music != null) {
			music.stop();
			// The stream is disposed, not just stopped, so playing again needs playMusic to create
			// a new one.
			music.dispose();
			music = null;
		}
	}

	public final void pauseMusic() {
		if (music != null) {
			music.pause();
		}
	}

	public final void stopAll() {
		if (manager == null) {
			return;
		}
		for (String name : SoundPaths.sounds) {
			if (manager.isLoaded("gfx/" + name)) {
				manager.get("gfx/" + name, Sound.class).stop();
			}
		}
	}

	public final void setSoundEnabled(boolean on) {
		GamePrefs.prefs.putBoolean("soundOn", on);
		GamePrefs.prefs.flush();
		if (!on) {
			stopAll();
		}
	}

	public final void setMusicEnabled(boolean on) {
		GamePrefs.prefs.putBoolean("musicOn", on);
		GamePrefs.prefs.flush();
		if (!on) {
			// Disabling only pauses, so enabling again resumes the same stream from where it
			// stopped.
			pauseMusic();
		} else if (music != null) {
			music.play();
		} else if (musicPath != null) {
			playMusic(musicPath);
		}
	}

	public final boolean isSoundOn() {
		// Both settings count as on when the preference key is absent.
		return GamePrefs.prefs.getBoolean("soundOn", true);
	}

	public final boolean isSoundOff() {
		return !isSoundOn();
	}

	public final boolean isMusicOn() {
		return GamePrefs.prefs.getBoolean("musicOn", true);
	}

	public final boolean isMusicOff() {
		return !isMusicOn();
	}
}
