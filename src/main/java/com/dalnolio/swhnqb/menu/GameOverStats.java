/*
 * Lays out the run summary with the atlas of the owning GameOverPanel: a framed background with a
 * title image, distance, coins, kills and three trick counters as text labels, plus a tilted
 * new-record badge. The labels stay empty until GameOverPanel.refreshStats() fills them and sets
 * the badge's visibility and animation.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.ui.text.TextLabel;

final class GameOverStats extends Group {
	final GameOverPanel panel;

	Image background;
	Image deadImage;
	Image distanceImage;
	TextLabel distanceValue;
	Image moneyIcon;
	TextLabel moneyValue;
	Image killIcon;
	TextLabel killValue;
	TextLabel airTimeValue;
	TextLabel frontFlipValue;
	TextLabel backFlipValue;
	Image newRecordBadge;

	public GameOverStats(GameOverPanel panel) {
		this.panel = panel;

		this.background = new Image(this.panel.atlas.findRegion("framel2"));
		this.background.setPosition(0, 0);

		this.deadImage = new Image(this.panel.atlas.findRegion("dead"));
		this.deadImage.setPosition(
				(background.getWidth() - deadImage.getWidth()) / 2, 225);

		this.distanceImage = new Image(
				this.panel.atlas.findRegion("die_distance"));
		this.distanceImage.setPosition(30, 190);
		this.distanceImage.setScale(0.95f);
		this.distanceValue = new TextLabel();
		this.distanceValue.setPosition(180, 190);

		this.moneyIcon = new Image(this.panel.atlas.findRegion("money2"));
		this.moneyIcon.setPosition(30, 140);
		this.moneyValue = new TextLabel();
		this.moneyValue.setPosition(70, 140);

		this.killIcon = new Image(this.panel.atlas.findRegion("kill"));
		this.killIcon.setPosition(170, 135);
		this.killValue = new TextLabel();
		this.killValue.setPosition(210, 140);

		this.airTimeValue = new TextLabel();
		this.airTimeValue.setPosition(35, 95);
		this.frontFlipValue = new TextLabel();
		this.frontFlipValue.setPosition(35, 60);
		this.backFlipValue = new TextLabel();
		this.backFlipValue.setPosition(35, 25);

		this.newRecordBadge = new Image(
				this.panel.atlas.findRegion("new_record"));
		this.newRecordBadge.setPosition(170, 35);
		// A centred origin makes the 45-degree tilt and the scale animation in refreshStats pivot
		// on the badge's middle.
		this.newRecordBadge.setOrigin(newRecordBadge.getWidth() / 2,
				newRecordBadge.getHeight() / 2);
		this.newRecordBadge.setRotation(45);

		// Children draw in add order, so the background is first and the title and record badge,
		// added last, draw over everything else.
		this.addActor(this.background);
		this.addActor(this.moneyIcon);
		this.addActor(this.killIcon);
		this.addActor(this.distanceImage);
		this.addActor(this.distanceValue);
		this.addActor(this.moneyValue);
		this.addActor(this.killValue);
		this.addActor(this.airTimeValue);
		this.addActor(this.backFlipValue);
		this.addActor(this.frontFlipValue);
		this.addActor(this.deadImage);
		this.addActor(this.newRecordBadge);
	}
}
