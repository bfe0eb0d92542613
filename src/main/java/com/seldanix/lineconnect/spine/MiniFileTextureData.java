package com.seldanix.lineconnect.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.MathUtils;

/**
 * Texture data for low-end devices: the width and height reported are the file's own, so atlas
 * regions keep their coordinates, while the pixels handed to GL are the image scaled by scale
 * (and, with copyToPOT, stretched to power-of-two sides).
 */
public class MiniFileTextureData extends FileTextureData {
    public static boolean copyToPOT;
    final float scale;

    public MiniFileTextureData(FileHandle file, Pixmap preloadedPixmap, Format format, boolean useMipMaps, float scale) {
        super(file, preloadedPixmap, format, useMipMaps);
        this.scale = scale;
    }

    @Override
    public Pixmap consumePixmap() {
        Pixmap full = super.consumePixmap();
        int width = Math.max(1, Math.round(full.getWidth() * scale));
        int height = Math.max(1, Math.round(full.getHeight() * scale));
        if (copyToPOT) {
            width = MathUtils.nextPowerOfTwo(width);
            height = MathUtils.nextPowerOfTwo(height);
        }
        Pixmap small = new Pixmap(width, height, full.getFormat());
        small.setFilter(Pixmap.Filter.BiLinear);
        small.drawPixmap(full, 0, 0, full.getWidth(), full.getHeight(), 0, 0, width, height);
        full.dispose();
        return small;
    }
}
