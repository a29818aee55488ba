/*
 * Places oil bombs along the track as GameState.tilt grows, drawing each from BombPool and keeping
 * the live ones in a list so this actor can act and draw them. distance holds the spawn threshold
 * between frames. clearBombs returns every bomb to the pool and resets it.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norlelor.hillgame.core.GameState;

import java.util.Iterator;
import java.util.LinkedList;

// bomb spawner class
public final class BombSpawner extends Actor {
	LinkedList bombs; // list of bombs
	
	float distance; // last spawn distance
	
	public BombSpawner () {
		Gdx.app.log(getClass().getName(), "new");
		bombs = new LinkedList();
		distance = 0;
	}
	
	public final void clearBombs() {
		for (Iterator b = bombs.iterator(); b.hasNext();)
			BombPool.recycle((Bomb)b.next());
		bombs.clear();
		distance = 0;
	}
		
	@Override
	public final void act (float dt) {
		super.act(dt);

		if (!GameState.teachDone) {
			// Tutorial schedule: the first bomb goes in when tilt passes 6000, at x = 1.2*800+6000
			// = 6960; distance becomes 4, so the next one needs tilt > 9200 and lands at 10160.
			// BombPool.obtain reads only pos.x, placing the bomb by a raycast to the terrain.
			if (GameState.tilt > (6000+distance*800)) { // check if far enough to spawn more
				bombs.add(BombPool.obtain(new Vector2((1.2f+distance)*800f+6000f, 5)));
				distance += 4;
			}
		} else {
			// Normal schedule: the first bomb needs tilt > 4800 and lands at 5*1200+400 = 6400;
			// the next needs tilt > 10800 and lands at 12400.
			if (GameState.tilt > 1200*(distance+4)) {
				distance = distance + 5;
				bombs.add(BombPool.obtain(new Vector2((distance*1200f)+400, 5)));
			}
		}

		// act all bombs
		for (Iterator b = bombs.iterator(); b.hasNext();) {
			Bomb bomb = (Bomb)b.next();
			bomb.act(dt);
		}			
	}
	
	public final void restart() {
		Gdx.app.log(getClass().getName(), "restart");
		clearBombs();
	}
	
	@Override
	public final void draw (Batch sb, float pa) {
		for (Iterator b = bombs.iterator(); b.hasNext();)
			((Bomb)b.next()).draw(sb, pa);
	}
}
