/*
 * Draws the point layer on top of the board each frame from the state held by a LogicLayer:
 * pressed points, their mirrored copies, the dragged point, a hint point, a shadow point and cross
 * marks. act eases hollowScale toward 1 while LogicLayer shows the shadow and toward 0 otherwise,
 * and draw uses hollowScale to grow or shrink the ring around the shadow point. draw recomputes
 * alpha before any helper runs, and most helpers multiply their colour's alpha by it, so those
 * points fade with the actor and its parents. Each helper that sets a tint saves the batch colour
 * first and restores it afterwards, so tints do not leak between draws.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Datas;
import com.seldanix.lineconnect.assets.Constant;

/**
 * 最顶层 绘制点 layer
 */
public class DrawLayerPoint extends Actor {
    private TextureRegion pointHintTR = Assets.getInstance().getUI().findRegion(Constant.PSHADOW);
    private TextureRegion pointSolidTR = Assets.getInstance().getUI().findRegion(Constant.CIRCLE_SOLID);
    private TextureRegion pointHollowTR = Assets.getInstance().getUI().findRegion(Constant.CIRCLE_SOLID);

    private TextureRegion pointDownTR_big = Assets.getInstance().getUI().findRegion(Constant.DINGNAME_BIG);
    private TextureRegion pointDownAxialTR_big = Assets.getInstance().getUI().findRegion(Constant.DINGNAME_BIG);
    private TextureRegion pointDownAxialTR_small = Assets.getInstance().getUI().findRegion(Constant.DINGNAME_BIG);

    private TextureRegion shadowPointTR = Assets.getInstance().getUI().findRegion(Constant.PSHADOW);
    private TextureRegion chaTR = Assets.getInstance().getUI().findRegion(Constant.CHA);
    private TextureRegion chaSmall = Assets.getInstance().getUI().findRegion(Constant.CHASMALL);

    /**
     * Alpha factor read by the helpers. draw overwrites it each frame with the actor alpha times
     * parentAlpha, so a value set through setAlpha lasts only until the next draw.
     */
    private float alpha;

    private LogicLayer logicLayer;

    DrawLayerPoint(LogicLayer logicLayer) {
        this.logicLayer = logicLayer;

        initSkinStyle();

        // The actor scale doubles as the point scale, because every helper passes getScaleX and
        // getScaleY to batch.draw.
        setScale(Datas.pointScale);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    private void initSkinStyle() {

        // Filtering is a Texture setting, so every region packed on the same texture as
        // pointDownTR_big is drawn with linear filtering too.
        pointDownTR_big.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    /**
     * Style index handed to MyColor for every tint in this layer; after changeLineStyle replaces
     * it, the next draw uses the new tints.
     */
    int colorStyle = 1;

    /** 设置线的颜色 */
    public void changeLineStyle(int style) {
    	this.colorStyle = style;

    }

    /** 
     * 设置 点图片皮肤
     */
    private void setPointSkinStyle() {
    	changeLineStyle(1);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // hollowScale moves 6 units per second and is clamped to the range 0 to 1. At delta 0.05
        // it climbs 0, 0.3, 0.6, 0.9, 1, so the ring takes about a sixth of a second to open or
        // close.
        if (logicLayer.isShowShadow()) {
            if (hollowScale < 1) {
                if (hollowScale + delta * 6 < 1) {
                    hollowScale += delta * 6;

                } else {
                    hollowScale = 1;
                }

            } else {
                hollowScale = 1;
            }

        } else {
            if (hollowScale > 0) {
                if (hollowScale - delta * 6 < 0) {
                    hollowScale = 0;
                } else {
                    hollowScale -= delta * 6;
                }

            } else {
                hollowScale = 0;
            }
        }
    }

    float hollowScale = 0;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Copied because the batch may return its own colour object, which the setColor calls
        // below would change.
        Color old = new Color(batch.getColor());
        // Must run before the helpers below, which read alpha.
        alpha = getColor().a * parentAlpha;

        // Drawn first, so these sit under everything else in the layer: the mirrored drag point
        // when mirroring is on, and the ring around the shadow point.
        if (logicLayer.isCanDrawPoint()) {
            if (logicLayer.isCanDrawMirror()) {
                drawMoveAxialPoint(batch, pointDownAxialTR_small, logicLayer.getDrag());
            }
            if (logicLayer.isShowShadow()) {
                Color color = MyColor.getColorC(colorStyle);
                Color newColor = new Color(color);

                drawHollowPoint(batch, pointSolidTR, logicLayer.getShadowPoint(), newColor);
            }
        }
        // Mirrored copies of the pressed points, each with a small cross, are drawn before the
        // real points, so the real ones cover them where they overlap.
        for (int i = 0; i < logicLayer.getPointsDown().size; i++) {
            if (logicLayer.isCanDrawMirror()) {
                drawAxialPoint(batch, pointDownAxialTR_big, logicLayer.getPointsDown().get(i));
                drawChaSmall(batch,
                        logicLayer.getPointsDown().get(i).getDrawPositionDownAxialX(chaSmall.getRegionWidth()),
                        logicLayer.getPointsDown().get(i).getDrawPositionDownAxialY(chaSmall.getRegionHeight()));
            }
        }

        for (int i = 0; i < logicLayer.getPointsDown().size; i++) {
            Color color = MyColor.getColor(colorStyle);
            drawPoint(batch, pointDownTR_big, logicLayer.getPointsDown().get(i), color);

            // 绘制叉
            drawChaSmall(batch, logicLayer.getPointsDown().get(i).getDrawPositionDownX(chaSmall.getRegionWidth()),
                    logicLayer.getPointsDown().get(i).getDrawPositionDownY(chaSmall.getRegionHeight()));
        }

        // The dragged point comes after the pressed points, so it stays visible above them.
        if (logicLayer.isCanDrawPoint()) {
            {
                drawMovePoint(batch, pointDownTR_big, logicLayer.getDrag());
            }
        }
        if (logicLayer.isCanDrawHint()) {

            drawHintPoint(batch, pointHintTR, logicLayer.getHintPoint());

        }
        if (logicLayer.isShowShadow()) {

            Color color = MyColor.getColor(colorStyle);
            Color newColor = new Color(color);
            // 透明度
            newColor.a = 3f * newColor.a / 10f;
            drawPoint(batch, shadowPointTR, logicLayer.getShadowPoint(), newColor);

        }

        // Big crosses mark the move lines that LogicLayer flags, and are drawn last so they cover
        // the points.
        if (logicLayer.isCanDrawPoint()) {
            // 绘制叉

            if (logicLayer.isLineCha1()) {
                drawCha(batch, logicLayer.getMoveLine1());
            }

            if (logicLayer.isLineCha2()) {
                drawCha(batch, logicLayer.getMoveLine2());
            }
        }

        // Restores the colour saved at the start, so the next actor draws with its own tint.
        batch.setColor(old);
    }

    private void drawCha(Batch batch, MoveLine moveLine) {
        // Centres the cross on the midpoint between the line's first point and its second lower
        // draw point by subtracting half the region size. The halves use integer division, so a
        // width of 31 gives 15.
        float cx = ((moveLine.getX1() + moveLine.getDrawPoint2_DownX()) / 2) - chaTR.getRegionWidth() / 2;
        float cy = ((moveLine.getY1() + moveLine.getDrawPoint2_DownY()) / 2) - chaTR.getRegionHeight() / 2;

        batch.draw(chaTR, cx, cy, getOriginX() * 1, getOriginY() * 1, chaTR.getRegionWidth(),
                chaTR.getRegionHeight(), getScaleX() * 1, getScaleY() * 1, getRotation());

    }

    private void drawChaSmall(Batch batch, float cx, float cy) {
        Color old = new Color(batch.getColor());

        // Fades the current batch tint by the layer alpha without changing its RGB.
        batch.setColor(old.r, old.g, old.b, old.a * alpha);
        batch.draw(chaSmall, cx, cy, getOriginX(), getOriginY(), chaSmall.getRegionWidth(),
                chaSmall.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

        batch.setColor(old);
    }

    private void drawHintPoint(Batch batch, TextureRegion tr, Point point) {
        Color color = MyColor.getColor(colorStyle);
        drawPoint(batch, tr, point, color);

    }

    private void drawMovePoint(Batch batch, TextureRegion tr, Vector2 drag) {
        Color old = new Color(batch.getColor());
        Color newColor = MyColor.getColor(colorStyle);
        // Unlike drawPoint, this tint is not multiplied by the layer alpha, so the dragged point
        // stays opaque while the layer fades.
        batch.setColor(newColor);
        batch.draw(tr, drag.x - tr.getRegionWidth() / 2 * Datas.pointScale, drag.y - tr.getRegionWidth() / 2 * Datas.pointScale,
                getOriginX(), getOriginY(), tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(old);
    }

    private void drawMoveAxialPoint(Batch batch, TextureRegion tr, Vector2 drag) {
        Color old = new Color(batch.getColor());
        Color newColor = MyColor.getColorA(colorStyle);
        batch.setColor(newColor);

        // 水平镜像到对称位置
        drag.x = Datas.groupWidthDown - (drag.x);
        // Centred with Datas.PointWidth rather than with the region size.
        batch.draw(tr, drag.x - Datas.PointWidth / 2, drag.y - Datas.PointWidth / 2, getOriginX(), getOriginY(),
                tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(old);
    }

    /**
     * 绘制某个颜色的点
     */
    private void drawPoint(Batch batch, TextureRegion tr, Point point, Color color) {
        Color old = new Color(batch.getColor());
        // Colour alpha is multiplied by the layer alpha; a colour alpha of 0.3 under a layer alpha
        // of 0.5 draws at 0.15.
        batch.setColor(color.r, color.g, color.b,color.a * alpha);
        batch.draw(tr, point.getDrawPositionDownX(tr.getRegionWidth() * Datas.pointScale),
                point.getDrawPositionDownY(tr.getRegionWidth() * Datas.pointScale), getOriginX(), getOriginY(),
                tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(old);
    }

    /**
     * 绘制某个颜色的空心点
     */
    private void drawHollowPoint(Batch batch, TextureRegion tr, Point point, Color color) {
        Color old = new Color(batch.getColor());
        batch.setColor(color.r, color.g, color.b, color.a * alpha);
        // The origin sits at the region centre, so the ring scales around the point's centre:
        // hollowScale 0 draws nothing visible and 1 draws it at the actor scale.
        batch.draw(tr, point.getDrawPositionDownX(tr.getRegionWidth() * Datas.pointScale),
                point.getDrawPositionDownY(tr.getRegionWidth() * Datas.pointScale),
                getOriginX() + tr.getRegionWidth() / 2, getOriginY() + tr.getRegionHeight() / 2, tr.getRegionWidth(),
                tr.getRegionHeight(), getScaleX() * hollowScale, getScaleY() * hollowScale, getRotation());
        batch.setColor(old);
    }

    private void drawPoint(Batch batch, TextureRegion tr, Point point) {
        // Passes the batch's current colour, so the point keeps the existing tint, faded by the
        // layer alpha.
        drawPoint(batch, tr, point, batch.getColor());

    }

    private void drawSmallPoint(Batch batch, TextureRegion tr, Point point) {

        // Shrinks both the size handed to Point and the draw scale by 0.8, and leaves the batch
        // colour as it is.
        batch.draw(tr, point.getDrawPositionDownX(tr.getRegionWidth() * 0.8f),
                point.getDrawPositionDownY(tr.getRegionWidth() * 0.8f), getOriginX(), getOriginY(), tr.getRegionWidth(),
                tr.getRegionHeight(), getScaleX() * 0.8f, getScaleY() * 0.8f, getRotation());
    }

    private void drawHollowPoint(Batch batch, TextureRegion tr, Point point) {
        Color old = new Color(batch.getColor());
        // Tints with getColorC and without the layer alpha, unlike the overload that takes a
        // colour.
        Color newColor = MyColor.getColorC(colorStyle);
        batch.setColor(newColor);
        batch.draw(tr, point.getDrawPositionDownX(tr.getRegionWidth() * Datas.pointScale),
                point.getDrawPositionDownY(tr.getRegionWidth() * Datas.pointScale), getOriginX(), getOriginY(),
                tr.getRegionWidth(), tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(old);

    }

    private void drawAxialPoint(Batch batch, TextureRegion tr, Point point) {
        Color old = new Color(batch.getColor());
        Color newColor = MyColor.getColorA(colorStyle);
        // Mirror tint from getColorA, faded by the layer alpha. The position comes from Point's
        // mirrored getters rather than from a flip computed here.
        batch.setColor(newColor.r, newColor.g, newColor.b,newColor.a * alpha);

        batch.draw(tr, point.getDrawPositionDownAxialX(tr.getRegionWidth()),
                point.getDrawPositionDownAxialY(tr.getRegionWidth()), getOriginX(), getOriginY(), tr.getRegionWidth(),
                tr.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
        batch.setColor(old);
    }
}
