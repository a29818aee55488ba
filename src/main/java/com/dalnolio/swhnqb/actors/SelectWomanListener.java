/*
 * Change handler for the woman button, mirroring the man's. It plays sound 14 or 15, leaves the
 * woman button unchecked (selected), checks the man's, and saves the woman as the last driver. Her
 * button is touchable only after purchase, so this runs only once she is bought.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.norlelor.hillgame.core.GamePrefs;

final class SelectWomanListener extends ChangeListener
{
    SelectWomanListener(CharacterSelector selector)
    {
        this.selector = selector;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent changeEvent, Actor actor)
    {
        com.audio.sound.SoundManager.getInstance().play(14 + MathUtils.random(1));
        selector.manButton.setDisabled(true);
        selector.womanButton.setDisabled(true);
        selector.womanButton.setChecked(false);
        selector.manButton.setChecked(true);
        selector.manButton.setDisabled(false);
        GamePrefs.updateLastDriverMan(false);
        selector.womanButton.setDisabled(false);
    }

    final CharacterSelector selector;
}
