/*
 * Loads Spine skeleton data through an AssetManager in two steps. First, getDependencies gives the
 * manager the atlas name derived from the skeleton's file name, so the manager loads that
 * TextureAtlas before the skeleton. Then load fetches that atlas from the manager and reads the
 * json file against it.
 */
package com.seldanix.lineconnect.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Loads a Spine json skeleton; its atlas, the file of the same name ending in .atlas beside it,
 * is loaded first as a dependency.
 */
public class SkeletonDataLoader extends SynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public SkeletonData load(AssetManager assetManager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        // The atlas has to be loaded already, which the dependency returned by getDependencies
        // ensures; AssetManager.get throws for an asset that is not loaded.
        TextureAtlas atlas = assetManager.get(atlasName(fileName), TextureAtlas.class);
        return new SkeletonJson(atlas).readSkeletonData(file);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        dependencies.add(new AssetDescriptor<TextureAtlas>(atlasName(fileName), TextureAtlas.class));
        return dependencies;
    }

    /**
     * Replaces everything from the last dot onward, so "hero/hero.json" becomes "hero/hero.atlas";
     * a name with no dot makes lastIndexOf return -1 and substring throw.
     */
    static String atlasName(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf('.')) + ".atlas";
    }

    /**
     * Carries no options, and neither load nor getDependencies reads it.
     */
    public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
    }
}
