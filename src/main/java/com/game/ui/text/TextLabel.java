/*
 * Lays out uppercase text as a group of pooled glyph images. Lines break at newlines and wherever
 * a line would pass maxWidth, and a hyphen is added when a break splits a word. setText and
 * setPosition both rebuild the layout, which first returns the old glyph images to the shared
 * pool. The group's size then covers the text, and its Y is raised by the text height so lines run
 * downward from the given point.
 */
package com.game.ui.text;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dalnolio.swhnqb.actors.PoolableImage;

import java.util.Locale;

public class TextLabel extends Group {
	/**
	 * Line height, read from the 'A' glyph when the class loads; each extra line adds this height
	 * plus 5 pixels.
	 */
	static final float charHeight = ResourceHelper.getInstance()
			.getGlyph('A').getRegion().getRegionHeight();

	/**
	 * Last position given to setPosition, reused when setText lays the text out again.
	 */
	private float lastX, lastY;

	float textWidth = 0;
	float textHeight = 0;

	/**
	 * Maximum line width; the default Float.MAX_VALUE means a line only breaks at a newline.
	 */
	float maxWidth = Float.MAX_VALUE;
	
	String text = "";
	
	boolean multiline = false, wrapped = false;
	
	public final String getText() {
		return text;
	}

	public final void setMaxWidth(float maxWidth) {
		this.maxWidth = maxWidth;
	}

	public final void setText(String text) {
		if (!text.equals(this.text))
			layout(text.toUpperCase(Locale.US), lastX, lastY);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public TextLabel() {
		setTransform(false);
	}

	private void layout(String text, float x, float y) {
		multiline = false;
		wrapped = false;
		this.text = text;
		for (Actor actor : getChildren()) {
			if (actor instanceof PoolableImage) {
				ResourceHelper.glyphPool.free((PoolableImage) actor);
			}
		}
		clear();
		// Starts at -1, so the first glyph placed sets the width through the max check below.
		textWidth = -1;
		textHeight = charHeight;
		// The first line sits one line height below the origin, and later lines go further down.
		float yPos = -charHeight, xPos = 0.0f;
		int i = 0;
		while (i < text.length()) {
			if (text.charAt(i) != '\n') {
				TextureRegionDrawable fontGlyph = ResourceHelper.getInstance()
						.getGlyph(text.charAt(i));
				PoolableImage letter = (PoolableImage) ResourceHelper.glyphPool
						.obtain();
				letter.setPosition(xPos, yPos);
				letter.setDrawable(fontGlyph);
				letter.setWidth(fontGlyph.getMinWidth());
				letter.setHeight(fontGlyph.getMinHeight());
				// Spaces at the start of a line are skipped
				if (xPos == 0.0f && text.charAt(i) == ' ') {

				} else {
					addActor(letter);
					// Glyphs overlap by 1.4 pixels, so a 20-pixel glyph advances the pen by 18.6.
					xPos += letter.getWidth() - 1.4f;
					if (textWidth < xPos)
						textWidth = xPos;
					// Line too wide: break it, adding a hyphen inside a word
					if (textWidth > maxWidth) {
						textWidth = maxWidth;
						// A hyphen is added only when this character and the next are both
						// non-spaces, that is, when the break falls inside a word. It goes at the
						// pen position after the last glyph.
						if (i + 1 < text.length() && text.charAt(i) != ' ' &&
								text.charAt(i + 1) != ' ') {
							TextureRegionDrawable hyphen = ResourceHelper
									.getInstance().getGlyph('-');
							PoolableImage hyphenImage = (PoolableImage) ResourceHelper.glyphPool
									.obtain();
							hyphenImage.setPosition(xPos, yPos);
							hyphenImage.setDrawable(hyphen);
							hyphenImage.setWidth(hyphen.getMinWidth());
							hyphenImage.setHeight(hyphen.getMinHeight());
							addActor(hyphenImage);
						}
						// Moves down one line plus a 5-pixel gap and returns to the left edge; the
						// remaining characters continue from there.
						yPos -= charHeight + 5.0f;
						textHeight += charHeight + 5.0f;
						multiline = true;
						wrapped = true;
						xPos = 0.0f;
					}
				}
			} else {
				yPos -= charHeight + 5.0f;
				textHeight += charHeight + 5.0f;
				multiline = true;
				wrapped = true;
				xPos = 0.0f;
			}
			i++;
		}
		setSize(textWidth, textHeight);
		setX(x);
		// With line height h, two lines give textHeight 2h+5, and the label sits 5 pixels lower
		// than for a single line.
		if (!multiline)
			setY(textHeight + y);
		else
			setY(textHeight + y - 5);
		setOrigin(0, charHeight / 2);
	}

	public final boolean isWrapped() {
		return wrapped;
	}

	public final void adjustY() {
		// A label with extra lines moves down by their total height, then back up 2 pixels. Two
		// lines shift Y by -(h+5)+2. A single line is left where it is.
		float shift = this.textHeight != charHeight ? 2.0f : 0;
		setY(this.getY() - (this.textHeight - charHeight) + shift);
	}

	@Override
	public void setPosition(float x, float y) {
		// If neither axis changes by more than 0.1, the rebuild is skipped, but lastX and lastY
		// are still updated.
		if (Math.abs(x - lastX) > 0.1f || Math.abs(y - lastY) > 0.1f) {
			layout(text, x, y);
		}
		lastX = x;
		lastY = y;
	}
}
