/*
 * A lazily created singleton group that spawns bursts of five coins, taking each from a pool of
 * reusable CoinImage actors or making a new one when the pool is empty. init must run first,
 * because it loads the shared coin region and fills the pool, and coins that land come back
 * through recycleCoin.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.LinkedList;
import java.util.Random;

public final class CoinSpawner extends Group {

	private Image target;
	private static Random rng = new Random();
	private static CoinSpawner instance = null;
	private LinkedList pool;
	private static TextureRegion coinRegion;
	
	private CoinSpawner() {
		pool = new LinkedList();
	}
	
	public static CoinSpawner getInstance() 
	{
		if (instance == null)
		{
			instance = new CoinSpawner();
		}
		return instance;
	}
	
	private void fillPool() {
		for (int i = 0; i < 50; i++)
		{
			pool.add(new CoinImage(coinRegion));
		}
	}
	
	public final void spawnCoins(Vector2 origin) 
	{
		for (int i = 0; i < 5; i++)
		{
			CoinImage coin;
			if (pool.size() > 0) {
				coin = (CoinImage)(pool.removeFirst());
			} else {
				coin = new CoinImage(coinRegion);
			}
			// Scale falls in the range 0.5 up to but not including 1.0.
			coin.setScale(rng.nextFloat() / 2 + 0.5f);

			// The x offset ranges from -150 to -1 and y from 0 to 99. The burst move lasts 0.21 to
			// 0.3 s and the flight 0.35 to 0.5 s, for random values 3 down to 0.
			int xoff = rng.nextInt(150) - 150;
			int yoff = rng.nextInt(100);
			float fx = origin.x + 30;
			float fy = origin.y + 60;
			
			// moveby, then move to target
			coin.addAction(Actions.sequence(
					Actions.moveBy(xoff, yoff, 
							0.3f * (10 - rng.nextInt(4)) / 10f, 
							Interpolation.pow3Out), 
						Actions.moveTo(360, 430, 
								(10 - rng.nextInt(4)) * 0.5f / 10f, 
								Interpolation.pow3In)));
			// Only the first coin of each burst carries the target, so its arrival gives one pulse
			// per burst.
			if (i == 0)
			{
				coin.setTarget(target);
			}
			coin.setPosition(fx, fy);
			this.addActor(coin);
		}
	}

	public final void init(Image image, TextureAtlas atlas) 
	{
		coinRegion = atlas.findRegion("money2");
		fillPool();
		target = image;
	}

	public final void recycleCoin(CoinImage coin) 
	{
		coin.recycle();
		pool.addLast(coin);
	}
	

	/**
	 * Every child coin, even one in flight, is removed, and the old pool entries are discarded
	 * rather than reused.
	 */
	public final void reset() {
		this.clear();
		// fill the coin pool with 50 coin images
		pool.clear();
		fillPool();
	}

}
