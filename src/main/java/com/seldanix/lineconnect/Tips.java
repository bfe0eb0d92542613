/*
 * Holds a hint as three coordinates, pointMove and two further points. They are fixed at
 * construction and can only be read through getters, and toString prints all three.
 */
package com.seldanix.lineconnect;

public class Tips {

    private Coordinate pointMove;
    private Coordinate point1;
    private Coordinate point2;

    public Tips(Coordinate pointMove, Coordinate point1, Coordinate point2) {
        this.pointMove = pointMove;
        this.point1 = point1;
        this.point2 = point2;
    }

    public Coordinate getPointMove() {
        return pointMove;
    }

    public Coordinate getPoint1() {
        return point1;
    }

    public Coordinate getPoint2() {
        return point2;
    }

    @Override
    public String toString() {
        return "Tips{" +
                "pointMove=" + pointMove +
                ", point1=" + point1 +
                ", point2=" + point2 +
                '}';
    }
}
