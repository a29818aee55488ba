/*
 * Parses a map's road curve file into a RoadData for the AssetManager. loadAsync reads the file
 * named by fileName, skips its first line and takes two counts from the second: how many offset
 * curves follow, then how many base curves. Each curve is three lines (point count, points and
 * flag), and all offset curves come before the base ones. loadSync returns the RoadData built by
 * the preceding loadAsync.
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

public final class RoadDataLoader extends AsynchronousAssetLoader 
{
	RoadData roadData;
	
	public RoadDataLoader (FileHandleResolver resolver) 
	{
		super(resolver);
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) 
	{
		return null;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) 
	{
		Gdx.app.log(this.getClass().getName(), "loadAsync");
		roadData = new RoadData();
		
		BufferedReader reader = null;
		FileHandle fileHandle = Gdx.files.internal(fileName);
		
		try 
		{
			reader = new BufferedReader(new InputStreamReader(fileHandle.read()));
		    // first line is skipped
		    reader.readLine();		    
		    String[] tokens = reader.readLine().split(" ");
		    
		    int pointArraysCount = Integer.parseInt(tokens[0]);
		    int baseCurvesCount = Integer.parseInt(tokens[1]);
		    
		    for (int i = 0; i < pointArraysCount; i++)
		    {		    	    	
		    	// Only files whose name contains "mine1_kend" shift their offset curves up by 50
		    	// before scaling, so a y of 10 there becomes (50 + 10) / 100 = 0.6.
		    	if (fileName.contains("mine1_kend"))
		    		roadData.loadOffset(reader.readLine(), reader.readLine(), reader.readLine(), 50);						    	
		    	else
		    		roadData.loadOffset(reader.readLine(), reader.readLine(), reader.readLine(), 0);
		    	Thread.yield();
		    }
		    for (int i = 0; i < baseCurvesCount; i++)
		    {
		    	roadData.loadBase(reader.readLine(), reader.readLine(), reader.readLine());
		    	Thread.yield();
		    }
	    		    
		} 
		catch (Exception e) 
		{
			// On a read or parse error the stack trace is printed, and roadData keeps the curves
			// added before the failure.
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
		return roadData;
	}
}
