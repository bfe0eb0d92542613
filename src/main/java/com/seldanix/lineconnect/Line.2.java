package com.seldanix.lineconnect;

/**
 * Holds two endpoints in double precision. No code here reads logicLayer.
 */
class Line {
    final LogicLayer logicLayer;
    double x1;
    double y1;
    double x2;
    double y2;

    Line(LogicLayer logiclayer, double x1, double y1, double x2, double y2) {
        logicLayer = logiclayer;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
