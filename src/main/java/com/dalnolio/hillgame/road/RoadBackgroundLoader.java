/*
 * Reads a road background text file into a RoadBackground for libGDX's AssetManager. The manager
 * calls loadAsync first, which parses the file and keeps the result in backgroundData; loadSync
 * then hands back that same object. Because the field links the two calls, each new loadAsync
 * replaces whatever the previous load built.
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

/**
* asset loader that reads road background data files.
**/
public final class RoadBackgroundLoader extends AsynchronousAssetLoader {


    RoadBackground backgroundData;

    public RoadBackgroundLoader(FileHandleResolver asyncResolver){
        super(asyncResolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        Gdx.app.log(this.getClass().getName(), "loadAsync");
        backgroundData = new RoadBackground();
        BufferedReader input;
        input = null;
        // The file is opened from the internal path fileName rather than from the resolved file
        // handle passed in.
        FileHandle handle = Gdx.files.internal(fileName);
        try {
            input = new BufferedReader(new InputStreamReader(handle.read()));
            //read count of groups, each three lines long
            String line = input.readLine();
            // The first line is the group count; for a count of 2, six more lines are read, three
            // per group.
            int count = Integer.parseInt(line);
            for(int i=0;i<count;i++){
                line = input.readLine();
                backgroundData.initSegments(line);

                line = input.readLine();
                // Files whose names contain this text pass 50 to setSegmentXY; all others pass 0.
                if(fileName.contains("mine1_surface(wq)")){
                    backgroundData.setSegmentXY(line, 50);
                }
                else{
                    backgroundData.setSegmentXY(line, 0);
                }

                line = input.readLine();
                backgroundData.setSegmentAux(line);
            }
        } catch (Exception e) {
            // A read or parse failure only prints the trace, so loadSync still returns the partly
            // filled background.
            e.printStackTrace();
        }
        finally{
            try {
                if(input != null){
                    input.close();
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        Gdx.app.log(this.getClass().getName(), "loadSync");
        return backgroundData;
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return null;
    }
}
