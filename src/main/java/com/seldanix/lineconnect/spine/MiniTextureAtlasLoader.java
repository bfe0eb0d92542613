/*
 * Loads a texture atlas in two steps through the asset manager. First the atlas file is parsed and
 * one texture dependency is queued for each page, using the format, mipmap and filter settings
 * stored for that page. Once those textures are loaded, they are attached to the pages and the
 * atlas is built. Then the UV bounds of every region without split data are pulled inward, to the
 * nearest whole pixel at the given scale plus a quarter-pixel margin.
 */
package com.seldanix.lineconnect.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class MiniTextureAtlasLoader  extends SynchronousAssetLoader<TextureAtlas, MiniTextureAtlasLoader.TextureAtlasParameter> {


    /**
     * Parsed atlas data shared between the two loader calls. getDependencies fills it, load
     * consumes it and then clears it, so each loader instance handles one atlas at a time.
     */
    TextureAtlasData data;
    /**
     * Factor the pixel grid is measured at when snapping region edges. The one-argument
     * constructor uses 0.8.
     */
    final float scale;

    public MiniTextureAtlasLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    public MiniTextureAtlasLoader(FileHandleResolver resolver) {
        this(resolver,0.8f);
    }

    @Override
    public TextureAtlas load(AssetManager assetManager, String fileName, FileHandle file, TextureAtlasParameter parameter) {

        for (TextureAtlasData.Page page : data.getPages()) {
            // Turns backslashes into forward slashes before looking up the page texture, which is
            // already loaded.
            page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        }
        TextureAtlas atlas = new TextureAtlas(data);

        // Shrink non-ninepatch regions inward so scaled textures don't bleed neighbouring pixels
        for (TextureAtlas.AtlasRegion fixRegion:atlas.getRegions()) {
           // Regions with split data keep their edges unchanged.
           if(fixRegion.splits != null) continue;
           float textureWidth = fixRegion.getTexture().getWidth();
           float textureHeight = fixRegion.getTexture().getHeight();
           float u = fixRegion.getU();
           float u2 = fixRegion.getU2();
           float v = fixRegion.getV();
           float v2 = fixRegion.getV2();
           // Maps the edge to scaled pixels, rounds it inward, adds a quarter of a scaled pixel
           // and maps back to UV. With width 1024, scale 0.8 and u = 0.5 (pixel 512), 409.6
           // becomes 410, then 410.3125, which gives pixel 512.89.
           float newu = (MathUtils.ceil(u * textureWidth*scale) + 0.25f/scale)/scale/textureWidth;
           float newu2 = (MathUtils.floor(u2 * textureWidth*scale) - 0.25f/scale)/scale/textureWidth;
           float newv = (MathUtils.ceil(v * textureHeight*scale) + 0.25f/scale)/scale/textureHeight;
           float newv2 = (MathUtils.floor(v2 * textureHeight*scale) - 0.25f/scale)/scale/textureHeight;

           // The new bounds are applied only if they stay ordered. For a one-pixel region from 512
           // to 513 at scale 0.8, newu is about 512.89 and newu2 is about 512.11, so the original
           // bounds are kept.
           if(newu < newu2){
               fixRegion.setU(newu);
               fixRegion.setU2(newu2);
           }
           if(newv < newv2){
               fixRegion.setV(newv);
               fixRegion.setV2(newv2);
           }
       }

        // Releases the parsed data once the atlas holds it.
        data = null;

        return atlas;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAtlasParameter parameter) {
        FileHandle imgDir = file.parent();
        // A flip flag is read from the parameter when one is given, otherwise it is false. Page
        // images are looked up in the atlas file's own directory.
        if (parameter != null)
            data = new TextureAtlasData(file, imgDir, parameter.flip);
        else
            data = new TextureAtlasData(file, imgDir, false);
        data.getRegions();
        Array<AssetDescriptor> dependencies = new Array();
        for (TextureAtlasData.Page page : data.getPages()) {
            // Builds a new parameter for each page, so every texture loads with the settings
            // written in the atlas.
            TextureParameter params = new TextureParameter();
            params.format = page.format;
            params.genMipMaps = page.useMipMaps;
            params.minFilter = page.minFilter;
            params.magFilter = page.magFilter;
            dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, params));
        }
        return dependencies;
    }

    /**
     * Load options for the atlas. The flip flag is passed on to the atlas data parser.
     */
    public static class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
        public boolean flip = false;

        /** Creates a new parameter instance with the {@link #flip} field set to false. */
        public TextureAtlasParameter () {
        }

        /** Creates a new parameter instance with the given {@link #flip} argument. */
        public TextureAtlasParameter (boolean flip) {
            this.flip = flip;
        }
    }
}
