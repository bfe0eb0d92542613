/*
 * Stand-in for the UI-editor runtime's asset loader (com.qs.ui), which cannot be had: it reads a
 * layout (JSON under assets/ui) and loads the textures, plist atlases and fonts it names first.
 */
package com.qs.ui.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.plist.PlistAtlas;

public class ManagerUILoader extends AsynchronousAssetLoader<ManagerUIEditor, ManagerUILoader.ManagerUIParameter> {
    /** Applied to every texture a layout loads. */
    public static TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
    /** Applied to the texture of every plist atlas a layout loads. */
    public static TextureLoader.TextureParameter plistAtlasParameter = new TextureLoader.TextureParameter();

    static {
        textureParameter.genMipMaps = true;
        textureParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        textureParameter.magFilter = Texture.TextureFilter.Linear;
        plistAtlasParameter.genMipMaps = true;
        plistAtlasParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        plistAtlasParameter.magFilter = Texture.TextureFilter.Linear;
    }

    JsonValue layout;

    public ManagerUILoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ManagerUIParameter parameter) {
        layout = new JsonReader().parse(file);
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        collect(layout, parameter.dir, dependencies);
        return dependencies;
    }

    void collect(JsonValue node, String dir, Array<AssetDescriptor> dependencies) {
        String image = node.getString("image", null);
        if (image != null) {
            int frame = image.indexOf('#');
            AssetDescriptor descriptor = frame >= 0
                    ? new AssetDescriptor<PlistAtlas>(dir + image.substring(0, frame), PlistAtlas.class)
                    : new AssetDescriptor<Texture>(dir + image, Texture.class, textureParameter);
            addOnce(dependencies, descriptor);
        }
        String font = node.getString("font", null);
        if (font != null)
            addOnce(dependencies, new AssetDescriptor<BitmapFont>(dir + font, BitmapFont.class));
        JsonValue children = node.get("children");
        if (children != null)
            for (JsonValue child : children)
                collect(child, dir, dependencies);
    }

    static void addOnce(Array<AssetDescriptor> dependencies, AssetDescriptor descriptor) {
        for (AssetDescriptor d : dependencies)
            if (d.fileName.equals(descriptor.fileName))
                return;
        dependencies.add(descriptor);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
    }

    @Override
    public ManagerUIEditor loadSync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
        ManagerUIEditor editor = new ManagerUIEditor(layout, parameter.dir, manager);
        layout = null;
        return editor;
    }

    public static class ManagerUIParameter extends AssetLoaderParameters<ManagerUIEditor> {
        /** The folder that the layout's file names are relative to. */
        public final String dir;

        public ManagerUIParameter(String dir) {
            this.dir = dir;
        }
    }
}
