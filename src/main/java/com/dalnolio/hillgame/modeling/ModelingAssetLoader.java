/*
 * Loads the vehicle modeling text through libGDX's AssetManager. loadAsync builds a
 * ModelingFileReader and reads its whole fixed file set, without using the requested file name,
 * and loadSync hands that same reader back as the asset. The reader field carries the result
 * between the two calls, so loadSync returns null unless loadAsync ran first.
 */
package com.dalnolio.hillgame.modeling;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public final class ModelingAssetLoader extends AsynchronousAssetLoader {

    ModelingFileReader reader;
    public ModelingAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        Gdx.app.log(this.getClass().getName(), "loadAsync");
        reader = new ModelingFileReader();

        reader.loadAll();
    }

    @Override
    public Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        Gdx.app.log(this.getClass().getName(), "loadSync");
        return reader;
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return null;
    }
}
