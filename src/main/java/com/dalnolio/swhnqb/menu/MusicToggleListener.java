package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;

final class MusicToggleListener extends ChangeListener {
	final MainMenu menu;

	MusicToggleListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(2);
		// The checked state is the new setting: checked (the "off" icon) turns music off.
		if (!menu.musicButton.isChecked()) {
			SoundManager.getInstance().setMusicEnabled(true);
		} else {
			SoundManager.getInstance().setMusicEnabled(false);
		}
	}
}
