/*
 * Records one step: a point, the line it sits on, two end lines, a cut line with two cut ids and
 * two end-line cut positions, and the step's lines. Only the point, begin line, end lines and line
 * list have getters; cut fields start at null or -1.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.utils.Array;

public class Step {
    Point point = null;//圆点
    Line beginLine = null;//圆点所在线
    Line endLine1 = null;//截止线1
    Line endLIne2 = null;//截止线2
    Line cutLine = null;//截断线
    int cutLineId1 = -1;//截断线ID 1
    int cutLineId2 = -1;//截断线ID 2
    int endLineCut1 = -1;//截止线 1 发生截断的点坐标
    int endLineCut2 = -1;//截止线 2 发生截断的点坐标
    Array lineArr = new Array();//该步骤线集合

    public Step(Point point, Line beginLine, Line endLine1, Line endLIne2) {
        this.point = point;
        this.beginLine = beginLine;
        this.endLine1 = endLine1;
        this.endLIne2 = endLIne2;
    }

    public Point getPoint() {
        return point;
    }

    public Array getLineArr() {
        return lineArr;
    }

    public Line getBeginLine() {
        return beginLine;
    }

    public Line getEndLine1() {
        return endLine1;
    }

    public Line getEndLine2() {
        return endLIne2;
    }
}
