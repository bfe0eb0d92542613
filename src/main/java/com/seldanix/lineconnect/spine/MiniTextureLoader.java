/*
 * Loads a single texture in the asset manager's two phases. The background phase decodes the file
 * into a pixmap, wraps it in MiniFileTextureData with the loader's scale and prepares it. The
 * render-thread phase uploads that data, either into a texture supplied by the parameter or into a
 * new one, then applies the filter and wrap settings when a parameter is given.
 */
package com.seldanix.lineconnect.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Loads {@link Texture} instances through {@link MiniFileTextureData} using the given scale.
 */
public class MiniTextureLoader extends AsynchronousAssetLoader<Texture, TextureParameter> {
    /**
     * Single holder that passes state from loadAsync to loadSync, so one loader instance works on
     * one texture at a time.
     */
    TextureLoaderInfo info = new TextureLoaderInfo();
    final float scale;

    public MiniTextureLoader(FileHandleResolver resolver,float scale) {
        super(resolver);
        this.scale = scale;
        // Sets the static copyToPOT flag, which then applies to every MiniFileTextureData and not
        // just this loader's.
        MiniFileTextureData.copyToPOT = true;
    }

    public MiniTextureLoader(FileHandleResolver resolver) {
        this(resolver,0.8f);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        info.filename = fileName;
        // Parameters that carry ready-made texture data are rejected with an exception.
        if (parameter != null && parameter.textureData != null) {
            throw new GdxRuntimeException("\u5e72\u4ed6\u5988\u7684\u738b\u5c0f\u660e");
        }
        Format format = null;
        info.texture = null;

        if (parameter != null) {
            format = parameter.format;
            // When the parameter supplies an existing texture, loadSync reloads it in place rather
            // than creating a new one.
            info.texture = parameter.texture;
        }

        info.data = new MiniFileTextureData(file, new Pixmap(file), format, false,scale);
        // Preparing here keeps the decoding work in the asynchronous phase.
        if (!info.data.isPrepared()) info.data.prepare();
    }

    @Override
    public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        if (info == null) return null;
        Texture texture = info.texture;
        if (texture != null) {
            texture.load(info.data);
        } else {
            texture = new Texture(info.data);
        }
        // Without a parameter, the texture keeps the Texture defaults for filter and wrap.
        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.wrapU, parameter.wrapV);
        }
        return texture;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameter parameter) {
        // No dependencies are needed, since the image file is read directly.
        return null;
    }

    public static class TextureLoaderInfo {
        String filename;
        MiniFileTextureData data;
        Texture texture;
    }
}
