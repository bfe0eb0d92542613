/*
 * Builds a scene2d Stage by passing the caller's viewport and batch straight to Stage's
 * constructor.
 */
package com.seldanix.lineconnect.stage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ShipeiStage extends Stage {

    public ShipeiStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
    }
}
