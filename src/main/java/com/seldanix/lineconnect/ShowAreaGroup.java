/*
 * Draws the "up" lines as textured strips, plus a mirrored copy of each when the logic layer
 * allows it. On every frame, a single child actor reads the lines from the shared LogicLayer and
 * tints the batch with MyColor.getColorUp times the combined alpha. It then hands each line to
 * drawLine_up, which tiles the line texture between the two end points.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;

public class ShowAreaGroup extends Group {

    TextureRegion lineUpTR;
    LogicLayer logicLayer;

    public ShowAreaGroup(LogicLayer logicLayer) {
        lineUpTR = Assets.getInstance().getUI().findRegion(Constant.LINE_2);
        this.logicLayer = logicLayer;
        addActor(new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float alpha = getColor().a * parentAlpha;


                Color batchCr = batch.getColor();
                Color color;
                color = MyColor.getColorUp();
                batch.setColor(color.r, color.g, color.b, alpha * color.a);

                for (int i = 0; i < logicLayer.getLinesUp().size; i++) {
                    drawLine_up(batch, (Line) logicLayer.getLinesUp().get(i), false);
                    if (logicLayer.isCanDrawMirror()) {
                        drawLine_up(batch, (Line) logicLayer.getLinesUp().get(i), true);
                    }
                }

                batch.setColor(batchCr);
            }
        });
    }

    /**
     * Tiles the LINE_2 region from point 2 to point 1, or between their axial mirror points: whole
     * region-width tiles first, then one shorter piece for the rest. Each tile is one pixel longer
     * than its step, so neighbouring tiles overlap.
     */
    public void drawLine_up(Batch batch, Line item, boolean isAxial) {
        float x1;
        float y1;
        float x2;
        float y2;
        if (isAxial) {
            x1 = item.getDrawPointAxial1_UpX();
            y1 = item.getDrawPointAxial1_UpY();
            x2 = item.getDrawPointAxial2_UpX();
            y2 = item.getDrawPointAxial2_UpY();
        } else {
            x1 = item.getDrawPoint1_UpX();
            y1 = item.getDrawPoint1_UpY();
            x2 = item.getDrawPoint2_UpX();
            y2 = item.getDrawPoint2_UpY();
        }
        // The vector runs from point 2 to point 1, so the angle, in degrees, points that way too.
        Vector2 vector2 = new Vector2(x1, y1).sub(x2, y2);
        float len = vector2.len();
        float angle = vector2.angle();

        float itemH = lineUpTR.getRegionHeight();
        // Every tile rotates about an origin half the full line length along. This places tile i
        // at i region widths from point 2, centred across the line. For example, length 250 with a
        // 100-wide region gives full tiles at 0 and 100, then a 50-long piece at 200.
        float originx = len / 2;
        float originy = itemH / 2;

        float drawX = (x1 + x2) / 2 - originx;
        float drawY = (y1 + y2) / 2 - originy;

        originy = lineUpTR.getRegionHeight() / 2f;
        int arrLen = (int) (len / lineUpTR.getRegionWidth());
        for (int i = 0; i < arrLen; i++) {
            batch.draw(lineUpTR, drawX + i * lineUpTR.getRegionWidth() * MathUtils.cosDeg(angle),
                    drawY + i * lineUpTR.getRegionWidth() * MathUtils.sinDeg(angle),
                    originx, originy,
                    lineUpTR.getRegionWidth() + 1, itemH, getScaleX(), getScaleY(), angle);
        }
        float lastLen = len - arrLen * lineUpTR.getRegionWidth();
        batch.draw(lineUpTR, drawX + arrLen * lineUpTR.getRegionWidth() * MathUtils.cosDeg(angle),
                drawY + arrLen * lineUpTR.getRegionWidth() * MathUtils.sinDeg(angle),
                originx, originy,
                lastLen + 1, itemH, getScaleX(), getScaleY(), angle);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

    }
}
