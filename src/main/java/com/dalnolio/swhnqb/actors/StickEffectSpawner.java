package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GameAssets;
import com.norlelor.hillgame.core.GameState;

import java.util.Iterator;

// car stick effect spawner
public final class StickEffectSpawner extends Actor {
	ParticleEffectPool pool;
	ParticleEffect pref; // the effect as loaded: its angles stay as the file gives them
	Array effects;
	
	long lastSpawn; // last spawn time
	Vector2 position;
	Vector2 velocity;
	
	Vehicle owner;
	
	/**
	 * reset() must run before trySpawn, because position, velocity, pool and pref are only created
	 * there.
	 */
	public StickEffectSpawner(Vehicle v){
		owner = v;
		effects = new Array();
	}
		
	public final void reset(){
		position = new Vector2();
		velocity = new Vector2();

		for (Iterator ef = effects.iterator(); ef.hasNext();)
			((PooledEffect)ef.next()).free();
		effects.clear();		
		
		TextureAtlas atlas = HillGame.getInstance().getAssetManager().get("frdata/gameplay.atlas", TextureAtlas.class);
		
		pref = new ParticleEffect();

		// Effect file chosen per stage, as "frdata/stick_" plus the atlas name plus ".p".
		String path = "frdata/stick_"+GameAssets.atlasNameFor(GameState.stage)+".p";
		pref.load(Gdx.files.internal(path), atlas); // get effect
		// The pool starts with 1 effect and keeps at most 4 free ones.
		pool = new ParticleEffectPool(pref, 1, 4); // create pool
	}
	
	public final void trySpawn(Vector2 pos, Vector2 vel, float delta){
		// check if vector absolutely tilted and > min speed
		if (delta > 0.01f && vel.x < 0 && vel.y > 0 && owner.getSpeed() >= 0 
				&& effects.size < 3 && owner.getSpeed() < 5 && -vel.y/vel.x < 3){
			position.set(pos);
			velocity.set(vel);
			
			// At most one effect per 200 ms, even if the condition holds every frame.
			if (System.currentTimeMillis()-lastSpawn >= 200){ // delay effects
				lastSpawn = System.currentTimeMillis();		
				PooledEffect pe = pool.obtain();
				pe.setPosition(400+position.x*100f, 240+position.y*100f); // spawned at pos
				ParticleEmitter pe_emit = pe.getEmitters().get(0); // just one emitter
				// fix angle according to orientation, from the loaded angles (a reused effect keeps its turned ones)
				ParticleEmitter pref_emit = pref.getEmitters().get(0);
				float high_max = pref_emit.getAngle().getHighMax()+(velocity.angle()-90);
				float high_min = pref_emit.getAngle().getHighMin()+(velocity.angle()-90);
				float low_max= pref_emit.getAngle().getLowMax()+(velocity.angle()-90);
				float low_min = pref_emit.getAngle().getLowMin()+(velocity.angle()-90);

				pe_emit.getAngle().setHigh(high_min, high_max);
				pe_emit.getAngle().setLow(low_min, low_max);
				effects.add(pe);
			}
		}
		
	}
	
	@Override
	public final void draw (Batch sb, float pa) {
		// Going backwards means removeIndex never skips the next effect.
		for (int i = effects.size-1; i >= 0; i--){ // from back
			PooledEffect ef = (PooledEffect)effects.get(i);
			// Effects advance by the frame delta here, in draw rather than act.
			ef.draw(sb, Gdx.graphics.getDeltaTime());
			if (ef.isComplete()){ // free effects upon completion
				ef.free();
				effects.removeIndex(i);
			}
		}
	}	 
}
