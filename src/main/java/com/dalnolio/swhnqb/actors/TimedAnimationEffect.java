/*
 * Plays a splat animation timed from inside draw. Time builds up from the frame delta, and frames
 * play at 0.8 alpha for three seconds. The last frame then fades over two more seconds, after
 * which the actor frees its GameStage slot, lowers the splat count and removes itself.
 * currentAnimation, position, slotIndex, rotation and scale are set from outside, and nothing is
 * drawn while currentAnimation is null.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnolio.hillgame.HillGame;
import com.dalnolio.swhnqb.menu.GameStage;

public final class TimedAnimationEffect extends Actor {

    float stateTime;
    Animation frames1, frames2, frames3, frames4, frames5, currentAnimation;
	TextureRegion currentFrame;
    public TimedAnimationEffect() {
        TextureAtlas atlas =
            HillGame.getInstance().getAssetManager().get( "frdata/bomb.atlas", TextureAtlas.class);
        // Each of the five variants plays at 8 frames per second; none is chosen here, so
        // currentAnimation stays null until it is assigned.
        frames1 = new Animation( 1.0f / 8.0f, atlas.findRegions( "xue1" ) );
        frames2 = new Animation( 1.0f / 8.0f, atlas.findRegions( "xue2" ) );
        frames3 = new Animation( 1.0f / 8.0f, atlas.findRegions( "xue3" ) );
        frames4 = new Animation( 1.0f / 8.0f, atlas.findRegions( "xue4" ) );
        frames5 = new Animation( 1.0f / 8.0f, atlas.findRegions( "xue5" ) );
    }
    
    Vector2 position = new Vector2();
    int slotIndex = 0;
    float rotation = 0;
    float scale = 1;
    
    @Override
    public final void draw(Batch batch, float parentAlpha) 
    {
    	// The batch colour is copied so that the tint set below can be restored at the end.
    	Color prevColor = batch.getColor().cpy();
        stateTime += Gdx.graphics.getDeltaTime();
        // A negative start time delays the effect, and nothing is drawn until the time reaches
        // zero.
        if( stateTime < 0 )
        {
        	return;
        }
        else if(stateTime < 3) {
        	if(currentAnimation != null)
        	{
        		currentFrame = (TextureRegion) currentAnimation.getKeyFrame( stateTime );
 		 	 	
        		batch.setColor(1,1,1,0.8f);
                batch.draw( currentFrame, 
        			(int)position.x, (int) position.y, 
        			currentFrame.getRegionWidth()/2, currentFrame.getRegionHeight()/2, 
        			currentFrame.getRegionWidth(), currentFrame.getRegionHeight(), 
        			scale, scale, rotation ); 
        	}
        } else if(stateTime < 5)
        {
        	// fade out over the last two seconds
        	float alpha = 0.8f;
        	// Alpha falls linearly from 0.8 at 3 s to 0 at 5 s; at 4 s it is 0.4.
        	alpha -= (stateTime - 3f) * 0.8f / 2f;
        	batch.setColor(1,1,1,alpha);
            if( currentFrame != null) 
            	batch.draw( currentFrame, 
            		(int)position.x, (int)position.y, 
        			currentFrame.getRegionWidth()/2, currentFrame.getRegionHeight()/2, 
        			currentFrame.getRegionWidth(), currentFrame.getRegionHeight(), 
        			scale, scale, rotation );
        	
        } else
        {
        	// After 5 seconds the slot entry is reset to -1 and the actor leaves the stage.
        	GameStage.splatCount--;
        	GameStage.splatSlots[slotIndex] = -1;
        	remove();
        }
        batch.setColor( prevColor );
    }
    
}
