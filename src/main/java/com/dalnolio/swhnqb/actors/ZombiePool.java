/*
 * Keeps one free list of idle Zombie objects per DriverType, headed by pool[ordinal] and linked
 * through nextInPool. obtain pops the head or builds a new zombie, then places it. release pushes
 * a zombie back and parks its body, and prewarm builds two per type ahead of use.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.norlelor.hillgame.core.DriverType;

public final class ZombiePool {
	private static Zombie[] pool = new Zombie[DriverType.values().length];

	public static Zombie obtain(
			final DriverType type,
			final Vector2 mapOffset,
			int groupCount) {
		final Zombie zombie;
		if (pool[type.ordinal()]  == null) {
			zombie = new Zombie(type);
			Gdx.app.log("dbg", "allocZombie: " + type);
		} else {
			zombie = pool[type.ordinal()];
			pool[type.ordinal()] = pool[type.ordinal()].nextInPool;
		}
		zombie.nextInPool = null;
		zombie.place(mapOffset, groupCount);
		return zombie;
	}

	public static void clearPool() {
		for (int i = 0; i < pool.length; i++)
			pool[i] = null;
	}
	
	public static void release(final Zombie zombie) {
		Gdx.app.log("dbg", "releaseZombie: " + zombie.type);
		zombie.nextInPool = pool[zombie.type.ordinal()];
		pool[zombie.type.ordinal()] = zombie;
		zombie.hide();
	}
	
	public static void prewarm() {
		final Vector2 offscreen = new Vector2(-10, -10);
		for (int i = 0; i < pool.length; i++) {
			// Both are obtained before either is released, so two distinct zombies exist; after
			// the releases z2 heads the list.
			final Zombie z1 = obtain(DriverType.values()[i], offscreen, 0);
			final Zombie z2 = obtain(DriverType.values()[i], offscreen, 0);
			release(z1);
			release(z2);
		}
	}
}
