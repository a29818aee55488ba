package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;

final class SoundToggleListener extends ChangeListener {
	final MainMenu menu;

	SoundToggleListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(2);
		// The checked state is the new setting: checked (the "off" icon) turns sound off.
		if (!menu.soundButton.isChecked()) {
			SoundManager.getInstance().setSoundEnabled(true);
		} else {
			SoundManager.getInstance().setSoundEnabled(false);
		}
	}
}
