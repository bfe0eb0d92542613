package com.seldanix.lineconnect.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Keeps the 720 x 1280 design area whole and centred: on a screen that is not 9:16 the world grows
 * in one axis, half of the extra on each side, so the design area keeps its coordinates.
 */
public class ShipeiExtendViewport extends ExtendViewport {

    public ShipeiExtendViewport(float minWorldWidth, float minWorldHeight) {
        super(minWorldWidth, minWorldHeight);
        // Screens read the extra size in their constructors, before the first resize.
        update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, false);
        getCamera().position.set(getMinWorldWidth() / 2, getMinWorldHeight() / 2, 0);
        getCamera().update();
    }

    /** The world's left edge: minus half the extra width. */
    public float getModX() {
        return -getXmore();
    }

    /** The world's bottom edge: minus half the extra height. */
    public float getModY() {
        return -getYmore();
    }

    public float getXmore() {
        return (getWorldWidth() - getMinWorldWidth()) / 2;
    }

    public float getYmore() {
        return (getWorldHeight() - getMinWorldHeight()) / 2;
    }

    /** World size over design size on the extended axis, 1 when neither grows. */
    public float getModScale() {
        return Math.max(getWorldWidth() / getMinWorldWidth(), getWorldHeight() / getMinWorldHeight());
    }
}
