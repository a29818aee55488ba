package com.game.ui.text;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.dalnolio.hillgame.HillGame;

/**
 * Hands out the glyphs of frdata/font.atlas, whose regions are named by the character's code
 * (for example "65" for 'A'), and the pool of glyph images TextLabel lays out.
 */
public final class ResourceHelper {
	static final GlyphPool glyphPool = new GlyphPool();
	private static ResourceHelper instance;

	private final IntMap<TextureRegionDrawable> glyphs = new IntMap<TextureRegionDrawable>();

	public static ResourceHelper getInstance() {
		if (instance == null) {
			instance = new ResourceHelper();
		}
		return instance;
	}

	/** Drops the glyphs read so far; they are read again from the font atlas when next asked for. */
	public static void clear() {
		instance = null;
	}

	public static void dispose() {
		clear();
		glyphPool.clear();
	}

	public final TextureRegionDrawable getGlyph(char c) {
		TextureRegionDrawable glyph = glyphs.get(c);
		if (glyph == null) {
			TextureAtlas font = HillGame.getInstance().getAssetManager().get("frdata/font.atlas", TextureAtlas.class);
			glyph = new TextureRegionDrawable(font.findRegion(String.valueOf((int) c)));
			glyphs.put(c, glyph);
		}
		return glyph;
	}
}
