/*
 * Draws numeric text as a row of atlas images. The constructor loads ten digit regions and two
 * symbol regions from the menu atlas. setText rebuilds the child images from left to right, and
 * only when the text changes.
 */
package com.game.ui.text;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnolio.hillgame.HillGame;

public final class DigitDisplay extends Group {
	private String text = "";
	TextureRegion[] glyphs;

	public DigitDisplay() {
		setScale(1f);
		setX(0);
		setY(0);
		TextureAtlas atlas = HillGame.getInstance()
				.getAssetManager().get("frdata/menu.atlas",
						TextureAtlas.class);
		// Slots 0-9 hold the digits, slot 10 the colon glyph and slot 11 the percent glyph,
		// matching the indices setText picks.
		glyphs = new TextureRegion[12];
		for (int i = 0; i < 10; i++) {
			glyphs[i] = atlas.findRegion("x" + String.valueOf(i));
		}
		glyphs[10] = atlas.findRegion("xmaohao");
		glyphs[11] = atlas.findRegion("xleft");
		setOrigin(0, 0);
	}

	public final void setText(String text) {
		if (!text.equals(this.text))
		{
			this.text = text;
			clear();
			int x = 0;
			for (int i = 0; i < text.length(); i++) {
				// Any character other than a digit, ':' or '%' keeps index 0 and draws the zero
				// glyph.
				int glyphIndex = 0;
				char glyph = text.charAt(i);
				if ((glyph >= '0') && (glyph <= '9')) {
					glyphIndex = text.charAt(i) - '0';
				} else if (glyph == ':') {
					glyphIndex = 10;
				} else if (glyph == '%') {
					glyphIndex = 11;
				}
				Image digit = new Image(glyphs[glyphIndex]);
				digit.setPosition(x, 0);
				addActor(digit);
				// Each image starts where the previous one ends, and '%' adds 7 extra pixels. For
				// "5%1" the 1 lands at width(5) + width(%) + 7.
				x += glyphs[glyphIndex].getRegionWidth();
				if (glyphIndex == 11) {
					x += 7;
				}
			}
		}
	}	
}
