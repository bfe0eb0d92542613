/*
 * Orders Points by x and then, for equal x, by y, both ascending; for example, (1,5) comes before
 * (2,0), and (2,0) before (2,3).
 */
package com.seldanix.lineconnect;

import java.util.Comparator;

class PointComprator implements Comparator {
    final LogicLayer logicLayer;

    PointComprator(LogicLayer logiclayer) {
        logicLayer = logiclayer;
    }

    @Override
	public int compare(Object obj, Object obj1) {
        Point point = (Point) obj;
        Point point1 = (Point) obj1;


        return point.x == point1.x ? Integer.compare(point.y, point1.y) : Integer.compare(point.x, point1.x);

    }
}
