/*
 * Pool of PoolableImage actors, created with room for 16 and keeping at most 1000 free ones.
 */
package com.game.ui.text;

import com.badlogic.gdx.utils.Pool;
import com.dalnolio.swhnqb.actors.PoolableImage;

final class GlyphPool extends Pool {

	@Override
	protected final Object newObject() {
		return new PoolableImage();
	}

	GlyphPool() {
		super(16, 1000);
	}

}
