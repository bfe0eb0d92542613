/*
 * Stand-in for the UI-editor runtime's plist atlas (com.qs.ui), which cannot be had: named frames
 * over one texture, read by PlistAtlasLoader.
 */
package com.qs.ui.plist;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

public class PlistAtlas {
    final ObjectMap<String, TextureRegion> regions = new ObjectMap<String, TextureRegion>();

    public TextureRegion findRegion(String name) {
        return regions.get(name);
    }
}
