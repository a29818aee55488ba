/*
 * An Image that can be held in a libGDX Pool; reset does nothing.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool.Poolable;

public final class PoolableImage extends Image implements Poolable {
	@Override public final void reset() {}
}
