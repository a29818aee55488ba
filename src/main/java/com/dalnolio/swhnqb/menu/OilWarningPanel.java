/*
 * Builds the left box of the game-over overlay from GameOverPanel's atlas: a frame, a centred
 * cause label that starts as OUT OF OIL, and a best-distance label that refreshStats moves and
 * fills.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.ui.text.TextLabel;

final class OilWarningPanel extends Group {
	Image frameImage;
	/**
	 * Null until GameOverPanel.refreshStats() creates it and inserts it before bestValue.
	 */
	Image bestBadge;
	Image thumbnailImage;
	Image deadImage;
	TextLabel warningText;
	TextLabel bestValue;
	int captureHeight = 0;
	int captureWidth = 0;
	final GameOverPanel panel;

	public OilWarningPanel(GameOverPanel panel) {
		this.panel = panel;

		this.frameImage = new Image(this.panel.atlas.findRegion("frame1"));
		this.frameImage.setPosition(0, 0);

		this.warningText = new TextLabel();
		this.warningText.setText("OUT OF OIL");
		this.warningText.setPosition((frameImage.getWidth() - warningText.getWidth())/2, 20);

		this.deadImage = new Image(this.panel.atlas.findRegion("dead"));
		this.deadImage.setPosition(
				(frameImage.getWidth() - deadImage.getWidth()) / 2, 80);

		this.addActor(frameImage);
		this.addActor(warningText);

		// Added last so refreshStats can insert the badge just before it.
		this.bestValue = new TextLabel();
		this.bestValue.setPosition(20, 150);
		this.addActor(bestValue);
	}
}
