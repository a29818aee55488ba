/*
 * Draws a three-tile stage backdrop that follows the vehicle's height and scrolls sideways by
 * GameState.tiltSpeed. loadSprites picks one atlas image from GameState.stage and copies it into
 * left, middle and right tiles. It also takes a one-pixel region from that image to fill a strip
 * below the tiles. When GameState.tilt passes a tile centre, act moves the tiles along so that
 * coverage continues. With no matching stage, realign, act and draw skip their tile work.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.GameState;
import com.dalnolio.swhnqb.menu.GameScreen;

public final class ScrollingBackground extends Actor {

	TextureRegion region; // source region
	float baseY;
	float scrollSpeed;
	Sprite leftSprite, middleSprite, rightSprite;
	GameScreen gameScreen;
	
	public ScrollingBackground(GameScreen gs) {
		baseY = 0;
		scrollSpeed = 0;
		gameScreen = gs;
		loadSprites();
	}
	
	public final void realign()
	{
		if (region != null)
		{
			// Tiles overlap by 2 pixels at each seam; with a width of 512, the left tile starts at
			// -510 and the right at 510.
			middleSprite.setPosition(0, 0);
			leftSprite.setPosition(middleSprite.getX() - middleSprite.getWidth() + 2, 0);
			rightSprite.setPosition(middleSprite.getX() + middleSprite.getWidth() - 2, 0);
		}
	}
	
	@Override
	public final void act(float delta) {
		super.act(delta);
		if (region != null)
		{
			// The vertical centre tracks the chassis: at a chassis y of 1.5 metres, baseY is 350.
			baseY = 200 + 100 * gameScreen.getVehicle().chassis.getPosition().y;
			scrollSpeed = 0.9f * GameState.tiltSpeed;
			
			leftSprite.setPosition(leftSprite.getX() + scrollSpeed, 
					baseY - leftSprite.getHeight() / 2);
			middleSprite.setPosition(middleSprite.getX() + scrollSpeed, 
					baseY - middleSprite.getHeight() / 2);
			rightSprite.setPosition(rightSprite.getX() + scrollSpeed, 
					baseY - rightSprite.getHeight() / 2);

			// shift the tiles once past the middle or left sprite's centre
			if (GameState.tilt > middleSprite.getX() + middleSprite.getWidth() / 2)
			{
				// Tiles shift right by one: the left tile moves to just past the old middle, the
				// middle takes the old right position, and the new right tile follows with a 1
				// pixel overlap.
				leftSprite.setPosition(middleSprite.getX() + 1, 
						middleSprite.getY());
				middleSprite.setPosition(rightSprite.getX(),
						middleSprite.getY());
				rightSprite.setPosition(middleSprite.getX() + middleSprite.getWidth() - 1, 
						middleSprite.getY());
			} 
			else if (GameState.tilt < leftSprite.getX() + leftSprite.getWidth() / 2)
			{
				// The mirror case shifts the tiles left, and the new left tile sits one width
				// minus 1 pixel before the new middle.
				rightSprite.setPosition(middleSprite.getX() + 1, 
						middleSprite.getY());
				middleSprite.setPosition(leftSprite.getX(),
						middleSprite.getY());
				leftSprite.setPosition(middleSprite.getX() - leftSprite.getWidth() + 1, 
						middleSprite.getY());
				
			}			
		}
	}
	
	public final void loadSprites() {
		Sprite sprite = null;
		switch (GameState.stage) {
		case TEACH:
		case FOREST:
			sprite = (
					HillGame.getInstance().getAssetManager()
						.get("frdata/map1.atlas", TextureAtlas.class)
					).createSprite("tree-4-0");
			break;
		case ARCTIC:
			sprite = (
					HillGame.getInstance().getAssetManager()
						.get("frdata/snow.atlas", TextureAtlas.class)
					).createSprite("ice-2");
			break;
		case ROAD:
			sprite = (
					HillGame.getInstance().getAssetManager()
						.get("frdata/road.atlas", TextureAtlas.class)
					).createSprite("house-1-3");
			break;
		case CAVE:
			sprite = (
					HillGame.getInstance().getAssetManager()
						.get("frdata/mine.atlas", TextureAtlas.class)
					).createSprite("backdrop-4");
			break;
		case ALIEN_PLANET:
			sprite = (
					HillGame.getInstance().getAssetManager()
						.get("frdata/space.atlas", TextureAtlas.class)
					).createSprite("moon-5");
			break;
		default: break;
		}
		if (sprite != null)
		{
			this.leftSprite = new Sprite(sprite);
			this.middleSprite = new Sprite(sprite);
			this.rightSprite = new Sprite(sprite);
			// A 1x1 texel is taken at the image's horizontal centre, 3 pixels in from the far y
			// edge of its atlas region.
			this.region = new TextureRegion(this.leftSprite.getTexture(), 
					(int)(this.leftSprite.getRegionX() + this.leftSprite.getWidth() / 2),
					(int)(this.leftSprite.getRegionY() + this.leftSprite.getHeight() - 3),
					1, 1);
		}
	}
	
    @Override
	public final void draw(Batch batch, float parentAlpha) {
		if (region != null)
		{
			// The sampled texel is stretched into a band 200 pixels tall below the middle tile. It
			// runs from the left tile's x to the right tile's far edge.
			batch.draw(region, leftSprite.getX(), 
					middleSprite.getY() - 200, 
					rightSprite.getX() + rightSprite.getWidth() - leftSprite.getX(), 
					200);
			this.leftSprite.draw(batch);
			this.middleSprite.draw(batch);
			this.rightSprite.draw(batch);
		}
	}

}
