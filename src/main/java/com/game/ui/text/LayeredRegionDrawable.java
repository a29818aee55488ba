/*
 * Draws several texture regions stacked at one spot, each moved by its own offset, with an
 * optional 1.1 scale. Sizes are reported from the first region only; all padding and minimum sizes
 * are fixed at zero, and their setters are ignored. Offsets start at (0,0) for every region.
 * setOffsets replaces them and must supply at least as many vectors as there are regions before
 * draw runs.
 */
package com.game.ui.text;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class LayeredRegionDrawable implements Drawable {
	TextureRegion[] regions;
	Vector2[] offsets;
	boolean enlarged;
	
	public LayeredRegionDrawable(TextureRegion... regions) {
		enlarged = false;
		// The regions are copied into a new array, so later changes to the caller's array do not
		// affect drawing.
		this.regions = new TextureRegion[regions.length];
		offsets = new Vector2[regions.length];
		for (int i = 0; i < regions.length; i++) {
			this.regions[i] = regions[i];
			offsets[i] = new Vector2(0, 0);
		}
		if (regions.length == 1) {			
			setOffsets(new Vector2(0, 0));
		}
	}
	
	public final float getHeight() {
		// A null first region reports zero size.
		return regions[0] == null ? 0 :regions[0].getRegionHeight();
	}
	
	public final void setOffsets(Vector2... offsets) {
		// Only the array is new; the vectors are the caller's own, so changing one later moves its
		// layer.
		this.offsets = new Vector2[offsets.length];
		for (int i = 0; i < offsets.length; i++) {
			this.offsets[i] = offsets[i];
		}
	}
	
	public final float getWidth() {
		return regions[0] == null ? 0 :regions[0].getRegionWidth();
	}
	
	public final void enlarge() {
		// No method here turns scaling back off; every later draw is enlarged.
		enlarged = true;
	}

	@Override
	public final void draw(Batch batch, float x, float y, float width,
			float height) {
		// The width and height passed in are ignored; each region is drawn at its own pixel size.
		if (enlarged) {
			// Drawn scaled by 1.1 around each region's centre
			for (int i = 0; i < regions.length; i++) {
				// The origin is at half the region size, so a 100-pixel-wide region grows to 110
				// and spills 5 pixels past each side of its offset box.
				batch.draw(regions[i], x + offsets[i].x, y + offsets[i].y,
						regions[i].getRegionWidth() / 2,
						regions[i].getRegionHeight() / 2,
						regions[i].getRegionWidth(),
						regions[i].getRegionHeight(), 1.1f, 1.1f, 0f);
			}
		} else {
			for (int i = 0; i < regions.length; i++) {
				batch.draw(regions[i], x + offsets[i].x, y + offsets[i].y,
						regions[i].getRegionWidth(), regions[i].getRegionHeight());
			}
		}
	}

	@Override
	public final float getLeftWidth() {
		// All four padding values are zero and their setters do nothing, so the drawable has no
		// insets.
		return 0;
	}

	@Override
	public final void setLeftWidth(float leftWidth) {
		
	}

	@Override
	public final float getRightWidth() {
		return 0;
	}

	@Override
	public final void setRightWidth(float rightWidth) {
		
	}

	@Override
	public final float getTopHeight() {
		return 0;
	}

	@Override
	public final void setTopHeight(float topHeight) {
		
	}

	@Override
	public final float getBottomHeight() {
		return 0;
	}

	@Override
	public final void setBottomHeight(float bottomHeight) {
		
	}

	@Override
	public final float getMinWidth() {
		// Minimum sizes are also fixed at zero, unlike getWidth and getHeight, which use the first
		// region.
		return 0;
	}

	@Override
	public final void setMinWidth(float minWidth) {
		
	}

	@Override
	public final float getMinHeight() {
		return 0;
	}

	@Override
	public final void setMinHeight(float minHeight) {
		
	}
	
	
}
