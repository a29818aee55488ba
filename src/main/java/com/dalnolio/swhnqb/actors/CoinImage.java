/*
 * A pooled coin image that, once near (360, 430), pulses its target image and returns itself to
 * the CoinSpawner pool.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class CoinImage extends Image {

	private Image target;
	
	public CoinImage(TextureRegion coinRegion) {
		super(coinRegion);
	}
	
	/**
	 * Resets the target, pending actions and position so that a reused coin starts fresh.
	 */
	public final void recycle() {
		target = null;
		clearActions();
		this.setX(0.0f);
		this.setY(0.0f);
	}
	
	public final void setTarget(Image image) {
		target = image;
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		// coin has reached the money counter
		if (Math.abs(this.getX() - 10 - 350) < 3)
		{
			// Both tests pass only within 3 units of x 360 and y 430, which is where the moveTo
			// set by CoinSpawner ends.
			if (Math.abs(this.getY() - 10 - 420) < 3)
			{
				if (target != null)
				{
					target.clearActions();
					target.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), 
								Actions.scaleTo(1f, 1f, 0.2f)));
				}
				this.remove();
				CoinSpawner.getInstance().recycleCoin(this);
			
			}
		}
	}
	
	@Override
	public final void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
		
	}
}
