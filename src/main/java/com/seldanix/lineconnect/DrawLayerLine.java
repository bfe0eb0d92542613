/*
 * Draws the line layer of a scene2d stage from the state of a shared LogicLayer. Each frame, draw
 * reads that state and paints in a fixed order, so later items cover earlier ones: the two
 * endpoint circles, the mirrored ("axial") lines, the mirrored move lines, the hints, the main
 * lines, the shadows, the move lines, and finally the curved action line while a shake is running.
 * act eases hollowScale between 0 and 1 so the circles grow in and shrink out. Straight segments
 * are drawn by tiling a texture region along the segment, while the curve is built as textured
 * quads in the shared vert buffer. Every drawing helper saves the batch colour, tints it with the
 * layer alpha and restores it afterwards.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seldanix.lineconnect.assets.Assets;
import com.seldanix.lineconnect.assets.Constant;
import com.seldanix.lineconnect.assets.Datas;

public class DrawLayerLine extends Actor{

    /**
     * Source of all geometry and flags. It is read on every draw and act and is never changed by
     * this class.
     */
    private LogicLayer logicLayer;

    /**
     * Each of the four line regions wraps the texture the asset manager holds under
     * Constant.LINE_NAME[0], so the filter and wrap set in initCurve apply to all of them.
     */
    private TextureRegion lineDownTR = new TextureRegion(
            Assets.getInstance().assetManager.get(Constant.LINE_NAME[0], Texture.class));
    private TextureRegion lineDownAxialTR = new TextureRegion(
            Assets.getInstance().assetManager.get(Constant.LINE_NAME[0], Texture.class));
    private TextureRegion lineHintTR = new TextureRegion(
            Assets.getInstance().assetManager.get(Constant.LINE_NAME[0], Texture.class));
    private TextureRegion pointHollowTR = Assets.getInstance().getUI().findRegion(Constant.CIRCLE_SOLID);
    private TextureRegion shadowLineTR = new TextureRegion(
            Assets.getInstance().assetManager.get(Constant.LINE_NAME[0], Texture.class));

    /**曲线顶点缓冲：4个顶点，每个顶点为 x, y, color, u, v*/
    private float[] vert;

    /**
     * The field initialisers fetch from Assets, so that texture and the UI atlas must already be
     * loaded before this constructor runs.
     */
    DrawLayerLine(LogicLayer logicLayer) {
        this.logicLayer = logicLayer;
        init();
    }

    void init() {
        // Twenty floats hold four vertices of five floats each (x, y, packed colour, u, v), which
        // is one quad for Batch.draw(Texture, float[], int, int).
        vert = new float[20];
        initCurve();
    }

    /**
     * Selects the palette used through MyColor.getColor, getColorA and getColorC. A change made
     * with changeLineStyle shows on the next draw.
     */
    int colorStyle = 1;// 颜色最初值

    public void changeLineStyle(int style) {
        colorStyle = style;
    }

    public int getColorStyle() {
        return colorStyle;
    }

    /**
     * The layer's effective opacity, computed at the start of each draw. Every helper multiplies
     * its colour alpha by it, so getAlpha returns the value from the latest frame.
     */
    private float alpha;

    public float getAlpha() {
        return alpha;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // This must be set before any helper runs, because all of them read alpha.
        alpha = getColor().a * parentAlpha;

        // The circles are drawn while points may be drawn, and also while hollowScale is still
        // above 0, so the shrink-out animation stays visible after isCanDrawPoint turns false.
        if (logicLayer.isCanDrawPoint() || hollowScale > 0) {
            drawHollowPoint(batch, pointHollowTR, logicLayer.getChooseLinePoint1());
            drawHollowPoint(batch, pointHollowTR, logicLayer.getChooseLinePoint2());
        }

        // Mirror pass. The continue skips every line when mirroring is off.
        for (int i = 0; i < logicLayer.getLinesDown().size; i++) {
            if (!logicLayer.isCanDrawMirror())continue;
            // While lines extend, every line animates with getLineExTime. Otherwise, during a
            // shake the line equal to the action line is left out here, because the curve at the
            // end of draw paints it instead.
            if (logicLayer.isLineExtend()) {
                drawLine_down(batch, lineDownAxialTR, logicLayer.getLinesDown().get(i), true, logicLayer.getLineExTime(), true);
            } else if (logicLayer.getLineShake() != -1
                    && logicLayer.getLinesDown().get(i).equals(logicLayer.getActionLine())) {
                // 抖动中的线由下方的曲线绘制
            } else {
                drawLine_down(batch, lineDownAxialTR, logicLayer.getLinesDown().get(i), false, logicLayer.getLineExTime(), true);
            }
        }
        if (logicLayer.isCanDrawPoint() && logicLayer.isCanDrawMirror()) {
            drawMoveLine_Axial(batch, logicLayer.getMoveLine1(), true);
            drawMoveLine_Axial(batch, logicLayer.getMoveLine2(), false);
        }
        if (logicLayer.isCanDrawHint()) {
            drawHintLine(batch, logicLayer.getHintLine1(), logicLayer.getHintLine2());
        }

        // Same decisions for the main lines, without the mirror check. Drawing them after the
        // mirror pass makes the main lines cover the mirrored ones.
        for (int i = 0; i < logicLayer.getLinesDown().size; i++) {
            if (logicLayer.isLineExtend()) {
                drawLine_down(batch, lineDownTR, logicLayer.getLinesDown().get(i), true, logicLayer.getLineExTime(), false);
            } else if (logicLayer.getLineShake() != -1
                    && logicLayer.getLinesDown().get(i).equals(logicLayer.getActionLine())) {
                // 抖动中的线由下方的曲线绘制
            } else {
                drawLine_down(batch, lineDownTR, logicLayer.getLinesDown().get(i), false, logicLayer.getLineExTime(), false);
            }
        }
        if (logicLayer.isShowShadow()) {
            drawShadowLine(batch, shadowLineTR, logicLayer.getShadowLine1());
            drawShadowLine(batch, shadowLineTR, logicLayer.getShadowLine2());
        }

        // The move lines come after the main lines and shadows, so the line being dragged sits on
        // top.
        if (logicLayer.isCanDrawPoint()) {
            drawMoveLine(batch, logicLayer.getMoveLine1(), true);
            drawMoveLine(batch, logicLayer.getMoveLine2(), false);
        }

        // A shake value other than -1 marks an active shake. The action line's endpoints are bent
        // through the control point from LogicLayer, and the mirrored copy uses the axial
        // endpoints, getCtrlPointAxial and the axial colour.
        if (logicLayer.getLineShake() != -1) {
            Vector2 start = new Vector2(logicLayer.getActionLine().getDrawPoint1_DownX(), logicLayer.getActionLine().getDrawPoint1_DownY());
            Vector2 end = new Vector2(logicLayer.getActionLine().getDrawPoint2_DownX(), logicLayer.getActionLine().getDrawPoint2_DownY());
            Color color = MyColor.getColor(colorStyle);
            drawActionLine(batch, start, end, lineDownTR, logicLayer.getCtrlPoint(), color);
            if (logicLayer.isCanDrawMirror()) {
                Vector2 startAxial = new Vector2(logicLayer.getActionLine().getDrawPoint1_DownAxialX(), logicLayer.getActionLine().getDrawPoint1_DownAxialY());
                Vector2 endAxial = new Vector2(logicLayer.getActionLine().getDrawPoint2_DownAxialX(), logicLayer.getActionLine().getDrawPoint2_DownAxialY());
                Color clrAxial = MyColor.getColorA(colorStyle);
                drawActionLine(batch, startAxial, endAxial, lineDownAxialTR, logicLayer.getCtrlPointAxial(), clrAxial);
            }
        }

    }

    /**
     * A multiplier from 0 to 1 on the circle scale, driven by act.
     */
    float hollowScale = 0;

    @Override
    public void act(float delta) {
        super.act(delta);
        // It changes at 6 units per second and is clamped to 0 or 1 rather than overshooting. For
        // example, with delta 0.05 and hollowScale 0.9, 0.9 + 0.3 would be 1.2, so it is set to 1;
        // a full grow takes about 1/6 s.
        if (logicLayer.isCanDrawPoint()) {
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
            // The shrink path mirrors the grow path, clamping at 0 so the circle check in draw
            // ends up false.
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

    private void drawHollowPoint(Batch batch, TextureRegion pointHollowTR, Point p) {
        // The colour is copied because batch.setColor below replaces the batch's tint, and the
        // copy is restored at the end.
        Color color = new Color(batch.getColor());
        Color pointColor = MyColor.getColorC(colorStyle);
        batch.setColor(pointColor.r, pointColor.g, pointColor.b, pointColor.a * alpha);
        // Point places the circle from the region width scaled by Datas.pointScale. The origin at
        // the region centre makes the hollowScale scaling grow the circle around its centre,
        // combined with the actor's own scale and rotation.
        batch.draw(pointHollowTR,
                p.getDrawPositionDownX(pointHollowTR.getRegionWidth() * Datas.pointScale)
                , p.getDrawPositionDownY(pointHollowTR.getRegionWidth() * Datas.pointScale),
                getOriginX() + pointHollowTR.getRegionWidth() / 2,
                getOriginY() + pointHollowTR.getRegionHeight() / 2,
                pointHollowTR.getRegionWidth(), pointHollowTR.getRegionHeight(),
                getScaleX() * hollowScale, getScaleY() * hollowScale, getRotation());
        batch.setColor(color);
    }

    /**
     * Both hint lines share lineHintTR and the same up colour, and they are drawn as full static
     * lines.
     */
    private void drawHintLine(Batch batch, Line hintLine1, Line hintLine2) {
        float x1 = hintLine1.getDrawPoint1_DownX();
        float y1 = hintLine1.getDrawPoint1_DownY();
        float x2 = hintLine1.getDrawPoint2_DownX();
        float y2 = hintLine1.getDrawPoint2_DownY();
        Color color = MyColor.getColorUp();
        drawStaticLine(batch, lineHintTR, x1, y1, x2, y2, color);

        x1 = hintLine2.getDrawPoint1_DownX();
        y1 = hintLine2.getDrawPoint1_DownY();
        x2 = hintLine2.getDrawPoint2_DownX();
        y2 = hintLine2.getDrawPoint2_DownY();
        drawStaticLine(batch, lineHintTR, x1, y1, x2, y2, color);
    }

    /**
     * Runs from the move line's own (x1, y1) to its second draw point. For the left line the
     * endpoints are swapped, which turns the angle by 180 degrees and so starts the texture tiling
     * from the other end.
     */
    private void drawMoveLine(Batch batch, MoveLine moveLine, boolean isLeft) {
        float x1 = moveLine.getX1();
        float y1 = moveLine.getY1();
        float x2 = moveLine.getDrawPoint2_DownX();
        float y2 = moveLine.getDrawPoint2_DownY();
        Color color = MyColor.getColor(colorStyle);
        if (isLeft) {
            drawStaticLine(batch, lineDownTR, x2, y2, x1, y1, color);
        } else {
            drawStaticLine(batch, lineDownTR, x1, y1, x2, y2, color);
        }
    }

    /**
     * Same as drawMoveLine, but uses the axial coordinates, lineDownAxialTR's colouring through
     * getColorA, and the same left-side swap.
     */
    private void drawMoveLine_Axial(Batch batch, MoveLine moveLine, boolean isLeft) {
        float x1 = moveLine.getAxialX1();
        float y1 = moveLine.getAxialY1();
        float x2 = moveLine.getDrawPoint2_DownAxialX();
        float y2 = moveLine.getDrawPoint2_DownAxialY();
        Color color = MyColor.getColorA(colorStyle);
        if (isLeft) {
            drawStaticLine(batch, lineDownAxialTR, x2, y2, x1, y1, color);
        } else {
            drawStaticLine(batch, lineDownAxialTR, x1, y1, x2, y2, color);
        }
    }


    /**
     * 画底层线的接口
     *
     * @param batch
     * @param lineTR
     * @param l
     * @param isAnimate
     * @param animateT
     */
    private void drawLine_down(Batch batch, TextureRegion lineTR,
                               Line l, boolean isAnimate, float animateT, boolean isAxial) {
        // isAxial selects the mirrored coordinates with the getColorA palette, or else the main
        // coordinates with getColor. isAnimate then chooses between the growing line and the full
        // line.
        float x1, y1, x2, y2;
        if (isAxial) {
            x1 = l.getDrawPoint1_DownAxialX();
            y1 = l.getDrawPoint1_DownAxialY();
            x2 = l.getDrawPoint2_DownAxialX();
            y2 = l.getDrawPoint2_DownAxialY();
            Color color = MyColor.getColorA(colorStyle);
            if (isAnimate) {
                drawExtendLine(batch, lineTR, x1, y1, x2, y2, animateT, color);
            } else {
                drawStaticLine(batch, lineTR, x1, y1, x2, y2, color);
            }
        } else {
            x1 = l.getDrawPoint1_DownX();
            y1 = l.getDrawPoint1_DownY();
            x2 = l.getDrawPoint2_DownX();
            y2 = l.getDrawPoint2_DownY();
            Color color = MyColor.getColor(colorStyle);
            if (isAnimate) {
                drawExtendLine(batch, lineTR, x1, y1, x2, y2, animateT, color);
            } else {
                drawStaticLine(batch, lineTR, x1, y1, x2, y2, color);
            }
        }

    }

    /**
     * The shadow uses the main coordinates with the up colour, and it is always drawn at full
     * length.
     */
    private void drawShadowLine(Batch batch, TextureRegion shadowTR, Line l) {
        float x1 = l.getDrawPoint1_DownX();
        float y1 = l.getDrawPoint1_DownY();
        float x2 = l.getDrawPoint2_DownX();
        float y2 = l.getDrawPoint2_DownY();
        drawStaticLine(batch, shadowTR, x1, y1, x2, y2,
                MyColor.getColorUp());
    }

    /**
     * 画一条静态的线
     *
     * @param batch
     * @param lineTR
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param color
     */
    private void drawStaticLine(Batch batch, TextureRegion lineTR, float x1, float y1, float x2, float y2, Color color) {
        // The colour is saved first and restored at the end, so callers see the batch tint
        // unchanged.
        Color oldColor = new Color(batch.getColor());
        batch.setColor(color.r, color.g, color.b, color.a * alpha);
        // The vector runs from the second point to the first. Its length and its angle in degrees
        // give the strip's size and rotation.
        Vector2 temp = new Vector2(x1, y1).sub(x2, y2);
        float length = temp.len();
        float rotate = temp.angle();

        // The strip is laid out unrotated, centred on the midpoint of the two points. Each piece
        // uses an origin that lands on the strip centre, so rotating every piece about that one
        // point lines the whole strip up with the endpoints.
        float MoveX = (x1 + x2) / 2 - length / 2;
        float MoveY = (y1 + y2) / 2 - lineTR.getRegionHeight() / 2f;
        float MidX = length / 2;
        float MidY = lineTR.getRegionHeight() / 2;
        float H = lineTR.getRegionHeight();
        // This counts whole tiles. For example, with length 250 and region width 100, temp1 is 2:
        // tiles are drawn at offsets 0 and 100, each 101 wide so they overlap by one pixel, and
        // then a piece cut to 51 pixels from the start of the region is drawn at offset 200.
        int temp1 = (int) (length / lineTR.getRegionWidth());
        for (int i = 0; i < temp1; i++) {
            batch.draw(lineTR, MoveX + lineTR.getRegionWidth() * i, MoveY, MidX - lineTR.getRegionWidth() * i, MidY,
                    lineTR.getRegionWidth() + 1, H, getScaleX(), getScaleY(), rotate);
        }
        batch.draw(new TextureRegion(lineTR, 0, 0, (int) (length - temp1 * lineTR.getRegionWidth() + 1), (int) H),
                MoveX + temp1 * lineTR.getRegionWidth(), MoveY, MidX - temp1 * lineTR.getRegionWidth(), MidY,
                1 + (length - temp1 * lineTR.getRegionWidth()), H, getScaleX(), getScaleY(), rotate);

        batch.setColor(oldColor);
    }

    /**
     * 画一条伸展的线
     *
     * @param batch
     * @param lineTR
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param time
     * @param color
     */
    private void drawExtendLine(Batch batch, TextureRegion lineTR, float x1, float y1, float x2, float y2, float time, Color color) {
        // The colour is saved and restored, as in drawStaticLine.
        Color oldColor = new Color(batch.getColor());
        batch.setColor(color.r, color.g, color.b, color.a * alpha);
        Vector2 temp = new Vector2(x1, y1).sub(x2, y2);
        float length = temp.len();

        float rotate = temp.angle();

        float MoveX = (x1 + x2) / 2 - length / 2;
        float MoveY = (y1 + y2) / 2 - lineTR.getRegionHeight() / 2f;
        float MidX = length / 2;
        float MidY = lineTR.getRegionHeight() / 2;
        float H = lineTR.getRegionHeight();
        int temp1 = (int) (length / lineTR.getRegionWidth());
        // time is the fraction of the length to show, so dis is the visible length.
        float dis = length / 1f * time;
        // Tiles wholly behind dis are drawn at full width, and the tile containing dis is drawn
        // only dis - i·width wide. For example, with length 250, width 100 and time 0.5, dis is
        // 125: tile 0 is drawn full, tile 1 is 25 wide, and the remainder is skipped. Each tile is
        // shifted along the line by cos/sin of the angle and rotated about MidX, MidY.
        for (int i = 0; i < temp1; i++) {
            if (dis > lineTR.getRegionWidth() * (i + 1)) {
                batch.draw(lineTR, MoveX + lineTR.getRegionWidth() * i * MathUtils.cosDeg(rotate), MoveY + i * lineTR.getRegionWidth() * MathUtils.sinDeg(rotate), MidX, MidY,
                        lineTR.getRegionWidth() + 1, H, getScaleX(), getScaleY(), rotate);
            } else if (((int) (dis / lineTR.getRegionWidth()) == i)) {
                batch.draw(lineTR, MoveX + lineTR.getRegionWidth() * i * MathUtils.cosDeg(rotate), MoveY + lineTR.getRegionWidth() * i * MathUtils.sinDeg(rotate), MidX, MidY,
                        dis - lineTR.getRegionWidth() * i, H, getScaleX(), getScaleY(), rotate);
            }
        }

        // The leftover piece appears only once dis passes the whole tiles. It is clipped to dis
        // until dis reaches the full length, and is then drawn at its full width plus one.
        if (dis > (temp1 * lineTR.getRegionWidth())) {
            TextureRegion truncateTR = new TextureRegion(lineTR, 0, 0, (int) (length - temp1 * lineTR.getRegionWidth() + 1), (int) H);
            if (dis < length) {
                batch.draw(truncateTR, MoveX + temp1 * lineTR.getRegionWidth() * MathUtils.cosDeg(rotate), MoveY + temp1 * lineTR.getRegionWidth() * MathUtils.sinDeg(rotate), MidX, MidY,
                        dis - temp1 * lineTR.getRegionWidth(), H, getScaleX(), getScaleY(), rotate);
            } else {
                batch.draw(truncateTR, MoveX + temp1 * lineTR.getRegionWidth() * MathUtils.cosDeg(rotate), MoveY + temp1 * lineTR.getRegionWidth() * MathUtils.sinDeg(rotate), MidX, MidY,
                        (length - temp1 * lineTR.getRegionWidth()) + 1, H, getScaleX(), getScaleY(), rotate);
            }
        }

        batch.setColor(oldColor);
    }

    /**
     * 画活动的线
     *
     * @param batch batch渲染器
     * @param start 起点
     * @param end   终点
     * @param ctrl  贝塞尔控制点
     */
    private void drawActionLine(Batch batch, Vector2 start, Vector2 end, TextureRegion lineTR, Vector2 ctrl, Color color) {

        Color oldColor = new Color(batch.getColor());
        // The tint is applied to a new Color, so the caller's Color is not changed, and
        // toFloatBits below carries the tinted alpha.
        color = new Color(color.r, color.g, color.b, color.a * alpha);
        batch.setColor(color);

        // Ten sample points give nine quads along the curve.
        int div = 10;
        Bezier bezier = new Bezier();

        Vector2[] centers = new Vector2[div];//中心点
        Vector2[] uppers = new Vector2[div];//上方点
        Vector2[] lowers = new Vector2[div];//下方点

        Vector2 temp, temp2;

        //使用贝塞尔计算点的位置(中心点)
        bezier.set(new Vector2[]{new Vector2(start), new Vector2(ctrl), new Vector2(ctrl), new Vector2(end)});
        // Using start, ctrl, ctrl, end gives a cubic curve whose two inner control points
        // coincide. Because t is i/(div-1), the first sample is exactly start and the last is
        // exactly end.
        for (int i = 0; i < div; i++) {
            temp = new Vector2();
            bezier.valueAt(temp, i * 1f / (div - 1));
            centers[i] = new Vector2(temp);
        }

        //计算上下点的位置
        float rotate;
        // The tangent angle at each sample uses a one-sided difference at the two ends. Inside, it
        // adds the unit directions of the neighbouring segments, which bisects the joint so
        // neighbouring quads share their edge points.
        for (int i = 0; i < div; i++) {//对于每个点
            temp = new Vector2();
            if (i == 0) {
                rotate = temp.set(centers[i + 1]).sub(centers[i]).angle();
            } else if (i == div - 1) {
                rotate = temp.set(centers[div - 1]).sub(centers[div - 2]).angle();
            } else {
                Vector2 dir = new Vector2(centers[i + 1]).sub(centers[i]);
                Vector2 dir2 = new Vector2(centers[i]).sub(centers[i - 1]);
                dir.setLength(1);
                dir2.setLength(1);
                dir.add(dir2);
                rotate = dir.angle();
                temp.set(1, 1);//让 temp 长度非零，之后才能设置长度
            }
            // setLength and setAngle need a non-zero vector. Offsetting half of Datas.LineWidth at
            // +90 and -90 degrees gives the upper and lower edges.
            temp.setLength(Datas.LineWidth / 2).setAngle(rotate + 90);
            temp2 = new Vector2(centers[i]);
            uppers[i] = temp2.add(temp);
            temp.setLength(Datas.LineWidth / 2).setAngle(rotate - 90);
            temp2 = new Vector2(centers[i]);
            lowers[i] = temp2.add(temp);
        }

        //绘图
        temp = new Vector2();
        // u grows by each segment's length divided by the texture width, so the texture repeats
        // along the curve at its natural scale. That repeat relies on the wrap set in initCurve.
        float lastU = 0, nextU = 0;
        for (int i = 0; i < div - 1; i++) {
            nextU = lastU +
                    temp.set(centers[i + 1]).sub(centers[i]).len() / lineTR.getTexture().getWidth();

            // The vertex order is lower i, upper i, upper i+1, lower i+1, with v = 1 on the lower
            // edge and v = 0 on the upper edge, making one quad per segment.
            vert[0] = lowers[i].x;
            vert[1] = lowers[i].y;
            vert[2] = color.toFloatBits();
            vert[3] = lastU;
            vert[4] = 1;

            vert[5] = uppers[i].x;
            vert[6] = uppers[i].y;
            vert[7] = color.toFloatBits();
            vert[8] = lastU;
            vert[9] = 0;

            vert[10] = uppers[i + 1].x;
            vert[11] = uppers[i + 1].y;
            vert[12] = color.toFloatBits();
            vert[13] = nextU;
            vert[14] = 0;

            vert[15] = lowers[i + 1].x;
            vert[16] = lowers[i + 1].y;
            vert[17] = color.toFloatBits();
            vert[18] = nextU;
            vert[19] = 1;

            // All 20 floats are submitted as one quad against the whole texture, not the region.
            batch.draw(lineTR.getTexture(), vert, 0, vert.length);

            lastU = nextU;
        }

        batch.setColor(oldColor);
    }

    /**
     * 设置线条材质属性
     */
    private void initCurve() {

        // Linear filtering smooths the line texture when it is scaled or rotated.
        lineDownTR.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lineDownAxialTR.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Repeat on U lets the u values above 1 in drawActionLine tile. When the game model equals
        // "DROIDX", the wrap is left as it was.
        if (!MyGdxGame.getGame().model.equals("DROIDX")) {//设备端原因
            lineDownTR.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
            lineDownAxialTR.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
        }
    }

}
