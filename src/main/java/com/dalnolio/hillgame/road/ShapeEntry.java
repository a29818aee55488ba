/*
 * Holds one named shape read by ShapeRegistry. pointCount must be set before parsePoints, which
 * reads that many space-separated x y pairs; pointCount 2 with "1 2 3 4" gives (1,2) and (3,4).
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.math.Vector2;

final class ShapeEntry 
{
	final ShapeRegistry owner;
	
	String name;
	int pointCount;
	Vector2[] points;
	
	public ShapeEntry(ShapeRegistry owner) 
	{
		this.owner = owner;
		this.name = null;
		this.pointCount = -1;
		this.points = null;
	}
	
	public void parsePoints(String line) 
	{		
		points = new Vector2[pointCount];
		
		String[] coords = line.split(" ");
		
		// Extra values are ignored; too few throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pointCount; i++)
			points[i] = new Vector2(Float.parseFloat(coords[i*2]), Float.parseFloat(coords[i*2+1]));
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		for (Vector2 point : points)
			sb.append(point.toString()).append(" ");
		
		return name + " " + pointCount + " " + sb;
	}
}
