/*
 * Lazily loads every named shape from an internal text file into a map and hands out copies.
 * getShape reads the static instance directly, so getInstance must be called first, and an unknown
 * name fails with a NullPointerException. Each returned array holds new vectors, so callers may
 * change them without affecting the registry. A name that appears twice keeps its last entry, and
 * a read or parse error stops loading with the entries read so far. reset drops the instance, so
 * the next getInstance reloads the file.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class ShapeRegistry 
{
	// singleton
	private ShapeRegistry()
	{
		file = Gdx.files.internal("frdata/Chrdata.txt");
		
		shapes = new HashMap<String, ShapeEntry>();
		
		BufferedReader reader = null;
		
	    try 
	    {	        
	        reader = new BufferedReader(new InputStreamReader(file.read()));
	        
	        // entries: name line, point count line, coordinates line; '#' lines are comments
	        String line = "";
	        while ((line = reader.readLine()) != null)
	        	if (!line.startsWith("#") && !line.equals(""))
	        	{
	        		ShapeEntry shapeEntry = new ShapeEntry(this);
	        		shapeEntry.name = line.trim();
	        		// A missing count or points line throws and ends loading.
	        		shapeEntry.pointCount = Integer.parseInt(reader.readLine().trim());
	        		shapeEntry.parsePoints(reader.readLine().trim());
	        		shapes.put(shapeEntry.name, shapeEntry);
	        	}
	    } 
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally 
	    {
	    	try 
	    	{
	    		if (reader != null)
	    			reader.close();
	    	} 
	    	catch (Exception ex) 
	    	{
	    		
	    	}
	    }
	}
	
	private static ShapeRegistry instance;
	public static ShapeRegistry getInstance() 
	{
	    if (instance == null)
	        instance = new ShapeRegistry();
	    return instance;
	}
	
	private FileHandle file;
	
	private HashMap<String, ShapeEntry> shapes;
	
	public static Vector2[] getShape(String name) 
	{	
		Vector2[] src = instance.shapes.get(name).points;
		Vector2[] clone = new Vector2[src.length];
		for (int i = 0; i < src.length; i++)
			clone[i] = new Vector2(src[i]);
		return clone;
	}
	
	public static void reset()
	{
		instance = null;
	}
}
