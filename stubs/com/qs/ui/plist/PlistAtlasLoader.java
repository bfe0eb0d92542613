/*
 * Stand-in for the UI-editor runtime's plist atlas loader (com.qs.ui), which cannot be had. It reads
 * a TexturePacker plist: the texture named in metadata/textureFileName (beside the plist), and each
 * entry of the frames dict as name -> frame "{{x,y},{w,h}}".
 */
package com.qs.ui.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.qs.ui.loader.ManagerUILoader;

public class PlistAtlasLoader extends SynchronousAssetLoader<PlistAtlas, PlistAtlasLoader.PlistAtlasParameter> {

    public PlistAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PlistAtlasParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        dependencies.add(new AssetDescriptor<Texture>(texturePath(file), Texture.class, ManagerUILoader.plistAtlasParameter));
        return dependencies;
    }

    @Override
    public PlistAtlas load(AssetManager assetManager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
        Texture texture = assetManager.get(texturePath(file), Texture.class);
        PlistAtlas atlas = new PlistAtlas();
        XmlReader.Element frames = value(dict(file), "frames");
        for (int i = 0; i + 1 < frames.getChildCount(); i += 2) {
            String[] n = value(frames.getChild(i + 1), "frame").getText().replaceAll("[{} ]", "").split(",");
            atlas.regions.put(frames.getChild(i).getText(), new TextureRegion(texture, Integer.parseInt(n[0]),
                    Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3])));
        }
        return atlas;
    }

    static XmlReader.Element dict(FileHandle file) {
        return new XmlReader().parse(file).getChildByName("dict");
    }

    /** The value element after the given key in a plist dict. */
    static XmlReader.Element value(XmlReader.Element dict, String key) {
        for (int i = 0; i + 1 < dict.getChildCount(); i += 2)
            if (key.equals(dict.getChild(i).getText()))
                return dict.getChild(i + 1);
        return null;
    }

    static String texturePath(FileHandle file) {
        String name = value(value(dict(file), "metadata"), "textureFileName").getText();
        return file.sibling(name).path().replaceAll("\\\\", "/");
    }

    public static class PlistAtlasParameter extends AssetLoaderParameters<PlistAtlas> {
    }
}
