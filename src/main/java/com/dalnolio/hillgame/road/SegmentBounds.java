/*
 * Copies a curve's first and last points, so later shifts of that curve's array do not move them.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.math.Vector2;

final class SegmentBounds 
{
	Vector2 start, end;
	
	public SegmentBounds(Vector2[] points)
	{
		this.start = new Vector2(points[0]);
		this.end = new Vector2(points[points.length-1]);
	}
}
