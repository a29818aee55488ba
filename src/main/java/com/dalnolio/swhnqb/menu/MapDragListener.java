/*
 * Lets the first finger swipe the row of stage cards. The cards follow the finger and scale by
 * their distance from the screen centre. On release they either snap back or move currentWorld one
 * stage left or right, and the owner animates to it. touchDown must run first, since it fills the
 * startPositions that the drag and snap code read.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norlelor.hillgame.core.StageType;

final class MapDragListener extends InputListener {

	final WorldMapScreen owner;
	/**
	 * Resting x of each card for the current stage, refilled on every touchDown.
	 */
	float[] startPositions;

	// touch down coordinates
	float startX, startY;

	MapDragListener(WorldMapScreen owner) {
		super();
		this.owner = owner;
		startPositions = new float[owner.worldOffsets.length];
	}

	/** Animates the cards back to the positions of the current stage. */
	private void snapToLevels() {
		for (int i = 0; i < 7; i++) {
			// Scale falls linearly from 1 at the screen centre (x = 400) to 0.8 at one spacing
			// (300) away, and stays 0.8 beyond that. E.g. a card centre 150 away gets 1 - 0.2 *
			// 150 / 300 = 0.9.
			float centerDistance = Math.abs(startPositions[i] + owner.stageGroups[i].getWidth() / 2 - 800 / 2);
			float scale;
			if (centerDistance > owner.spacing)
				scale = 0.8f;
			else
				scale = 1 - 0.2f * centerDistance / owner.spacing;
			// Clearing first stops a running scroll animation from fighting the new move.
			owner.stageGroups[i].clearActions();
			owner.stageGroups[i].addAction(Actions.parallel(Actions.moveTo(startPositions[i], owner.stageGroups[i].getY(), 0.3f), Actions.scaleTo(scale, scale, 0.3f)));
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true for pointer 0 makes scene2d send this touch's drag and up events here;
		// other fingers are ignored.
		if (pointer != 0) return false;
		startX = event.getStageX();
		startY = event.getStageY();
		for (int i = 0; i < startPositions.length; i++) {
			Gdx.app.log(getClass().getName(), "level x: " + owner.stageGroups[i].getX());
			startPositions[i] = owner.worldOffsets[i] - owner.spacing * StageType.indexOf(owner.currentWorld);
		}
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer != 0)
			return;

		float deltaX = event.getStageX() - startX;
		float min = -200;
		float max = 200;
		// At the first and last stage the drag is capped at 200 px toward the side that has no
		// more cards.
		if (owner.currentWorld == StageType.FOREST && deltaX > max) {
			deltaX = max;
		}
		else if (owner.currentWorld == StageType.ALIEN_PLANET && deltaX < min)
			deltaX = min;
		for (int i = 0; i < 7; i++) {
			owner.stageGroups[i].setPosition(startPositions[i] + deltaX,
					owner.stageGroups[i].getY());
			float centerDistance = Math.abs(owner.stageGroups[i].getX()
					+ owner.stageGroups[i].getWidth() / 2 - 800 / 2);
			float scale;
			if (centerDistance > owner.spacing)
				scale = 0.8f;
			else
				scale = 1 - 0.2f * centerDistance / owner.spacing;
			owner.stageGroups[i].setScale(scale);
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer != 0)
			return;

		float deltaX = event.getStageX() - startX;
		// A drag of up to 150 px, or one toward an end with no further stage, springs back. A
		// longer one moves exactly one stage: a right drag goes to the previous id, a left drag to
		// the next.
		if (Math.abs(deltaX) <= 150) {
			snapToLevels();
		}
		else {
			switch(owner.currentWorld) {
			case FOREST:
				if (deltaX > 0) {
					snapToLevels();
					break;
				}
				owner.currentWorld = StageType.fromId(owner.currentWorld.getId() + 1);
				owner.scrollToCurrent();
				break;
			case GOBI:
			case ARCTIC:
			case ROAD:
			case CAVE:
				if (deltaX > 0) {
					owner.currentWorld = StageType.fromId(owner.currentWorld.getId() - 1);
				} else {
					owner.currentWorld = StageType.fromId(owner.currentWorld.getId() + 1);
				}
				owner.scrollToCurrent();
				break;
			case ALIEN_PLANET:
				if (deltaX < 0) {
					snapToLevels();
					break;
				}
				owner.currentWorld = StageType.fromId(owner.currentWorld.getId() - 1);
				owner.scrollToCurrent();
				break;
			default:
				break;
			}
		}
		// The dots are refreshed in every case, including a snap-back.
		owner.highlightCurrent();
	}
}
