/*
 * Lets the AssetManager load skeleton data from bundled layout resources instead of from the
 * requested file. loadAsync parses twelve skeleton definitions in turn, and each result replaces
 * the shared field. loadSync then hands the manager whatever loadAsync left in that field. The
 * file name and parameters the manager passes are not read.
 */
package com.norlelor.hillgame.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.climbgame.app.R;
import anim.skeleton.ArmatureXmlParser;
import app.armature.data.SkeletonData;

public final class SkeletonLoader extends AsynchronousAssetLoader {

	private SkeletonData skeleton;
	
	public SkeletonLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * Returning null tells the manager that no other asset has to be loaded first.
	 */
	@Override
	public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters params) {
		return null;
	}

	/**
	 * The AssetManager runs this step off the render thread, before loadSync for the same asset.
	 */
	@Override
	public final void loadAsync(AssetManager manager, String name, FileHandle file, AssetLoaderParameters p) {
		Gdx.app.log(this.getClass().getName(), "loadAsync");	
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.car);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.jeep);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.boy_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.girl_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.map2_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.india_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.miner_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.oldman1_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.oldman2_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.oldwoman_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.snowman_skeleton);
		this.skeleton = ArmatureXmlParser.loadSkeleton(R.layout.toller_skeleton);
	}

	/**
	 * This runs on the render thread after loadAsync and returns the value from the last parse
	 * call there.
	 */
	@Override
	public final Object loadSync(AssetManager manager, String name, FileHandle file, AssetLoaderParameters p) {
		Gdx.app.log(this.getClass().getName(), "loadSync");	
		return skeleton;
	}

}
