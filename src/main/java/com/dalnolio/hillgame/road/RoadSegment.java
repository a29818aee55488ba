/*
 * Holds a road piece's index, its Box2D body and its own copies of the given points, so the
 * caller's vectors can change without affecting it.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

final class RoadSegment 
{
	Vector2[] points;
	Body body;
	int index;
	
	public RoadSegment(Vector2[] points, int index, Body body)
	{
		this.points = new Vector2[points.length];
		for (int i = 0; i < points.length; i++)
		{
			this.points[i] = new Vector2(points[i]);
		}
		this.index = index;
		this.body = body;					
	}
}
