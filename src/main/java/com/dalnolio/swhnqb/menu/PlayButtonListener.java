/*
 * Also clears the garage tutorial on any tap. The starting path stores the chosen terrain in
 * GameState, loads and stores achievement progress, then queues the matching load step and shows
 * the loading screen.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galreria.mission.ui.AchievementManager;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.LoadStep;
import com.audio.sound.SoundManager;

/**
 * Car-slot play button: it starts the level only if the selected car is bought, and otherwise
 * shakes the lock image.
 */
final class PlayButtonListener extends ActorGestureListener {
    
    final VehicleUnlockView panel;
    final com.dalnolio.swhnqb.menu.MenuScreen menu;
            
    PlayButtonListener(VehicleUnlockView startPanel, com.dalnolio.swhnqb.menu.MenuScreen screen) {
        panel = startPanel;
        menu = screen;
    }
    
    @Override
    public final void tap(InputEvent event, float x, float y,
            int count, int button) {
        SoundManager.getInstance().playSound(7);
        // The tutorial is removed whether or not the car is bought.
        menu.shop.garageTutorial.box.clearActions();
        menu.shop.garageTutorial.remove();
        // The shake moves +5, -10, +5 px, repeated twice, so the shadow ends where it started.
        if (GamePrefs.isCarBought(GameState.vehicle.getValue())) {
            GameState.stage = menu.terrain;
            AchievementManager.loadProgress();
            AchievementManager.storePickedAchievements();
            // Maps the terrain's id to a LoadStep through its order, so the ids must line up with
            // LoadStep's ordering.
            menu.game.getLoadingScreen().startLoad(LoadStep.fromOrder(menu.terrain.getId()));
            menu.game.setScreen(menu.game.getLoadingScreen());
        } else {
            // shake to show the selected car is still locked
            panel.carShadow.addAction(Actions.repeat(2, Actions.sequence(Actions.moveBy(5, 0, 0.1f, Interpolation.elastic), Actions.moveBy(-10, 0, 0.1f, Interpolation.elastic), Actions.moveBy(5, 0, 0.1f, Interpolation.elastic))));
        }
    }
    
    @Override
    public final void touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        // Press feedback only for bought cars: the car is darkened to half brightness and its
        // shadow is shown, and touchUp restores both.
        if (GamePrefs.isCarBought(GameState.vehicle.getValue())) {
            panel.carImage.setColor(0.5f, 0.5f, 0.5f, 1f);
            panel.carShadow.setVisible(true);
        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y,
            int pointer, int button) {
        if (GamePrefs.isCarBought(GameState.vehicle.getValue())) {
            panel.carImage.setColor(1f, 1f, 1f, 1f);
            panel.carShadow.setVisible(false);
        }
    }
}
