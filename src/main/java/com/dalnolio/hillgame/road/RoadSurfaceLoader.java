/*
 * Loads a road surface text file for the AssetManager: loadAsync parses it into a new RoadSurface
 * held in a field, and loadSync returns that same object, so the two calls must pair up on one
 * loader instance. The file starts with a surface count, then has three lines per surface: segment
 * count, offset-surface data and surface data. Read or parse errors are printed, and the partly
 * filled RoadSurface is still returned.
 */
package com.dalnolio.hillgame.road;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class RoadSurfaceLoader extends AsynchronousAssetLoader 
{
	RoadSurface surfaceData;
	
	public RoadSurfaceLoader (FileHandleResolver resolver) 
	{
		super(resolver);
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) 
	{
		// No other assets are needed, so null is returned.
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) 
	{
		Gdx.app.log(this.getClass().getName(), "loadAsync");
		surfaceData = new RoadSurface();
		
		BufferedReader reader = null;
		// Reads through Gdx.files.internal with fileName rather than through the resolved file
		// handle.
		FileHandle fileHandle = Gdx.files.internal(fileName);
		
		try 
		{
			reader = new BufferedReader(new InputStreamReader(fileHandle.read()));
	    	surfaceData.surfaceCount = Integer.parseInt(reader.readLine().trim());
	    	surfaceData.xs = new float[surfaceData.surfaceCount][]; surfaceData.ys = new float[surfaceData.surfaceCount][];
	    	surfaceData.offsetXs = new float[surfaceData.surfaceCount][]; surfaceData.offsetYs = new float[surfaceData.surfaceCount][];
	    	surfaceData.nextOffsetIndex = 0; surfaceData.nextIndex = 0;
	    	for (int i = 0; i < surfaceData.surfaceCount; i++)
	    	{	
	    		surfaceData.segmentCounts.add(Integer.valueOf(Integer.parseInt(reader.readLine().trim())));
	    		
				// Files whose name contains mine1_hillclimb pass 50 to addOffsetSurface; all
				// others pass 0.
				if (fileName.contains("mine1_hillclimb"))
					surfaceData.addOffsetSurface(reader.readLine(), 50);						    	
				else
					surfaceData.addOffsetSurface(reader.readLine(), 0);
				
		    	surfaceData.addSurface(reader.readLine());
			    // Yields between surfaces to give other threads time during the background load.
			    Thread.yield();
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
		    } catch (Exception ex) {
		    }
		}
	}

	@Override
	public Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) 
	{
		Gdx.app.log(this.getClass().getName(), "loadSync");
		return surfaceData;
	}
}
