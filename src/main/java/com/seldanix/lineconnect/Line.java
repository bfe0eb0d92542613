/*
 * Holds a segment between two integer grid points, together with an id and a copy mirrored by x to
 * 4 - x, and converts both into screen coordinates using the layout values in Datas. There are
 * three comparisons. equals matches the same id with the same ends in either order, equals3
 * matches the ends alone, and equals2 reports how two collinear segments overlap. Separately
 * constructed lines get distinct ids from a shared counter, while the copy constructor keeps the
 * source's id.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.math.Vector2;
import com.seldanix.lineconnect.assets.Datas;

public class Line {

	/**
	 * Counter shared by all instances that supplies ids; the copy constructor does not advance it.
	 */
	private static int count;

	/**
	 * Offset added only by the getDrawPoint*_DownX and getDrawPoint*_DownY getters; while it is 0
	 * they match the getRealPoint values.
	 */
	float lineEx = 0.0f;
	int lineStyle = 0;
	
	/** 线的种类 */
	public void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}
	public int getLineStyle() {
		return lineStyle;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Line line = (Line) o;

		// Lines with different ids are never equal, even with identical ends, so equals matches a
		// line with its copies.
		if (id != line.id) return false;
		if (x1 == line.x1 && y1 == line.y1 && x2 == line.x2 && y2 == line.y2) return true;
		if (x1 == line.x2 && y1 == line.y2 && x2 == line.x1 && y2 == line.y1) return true;
		return false;
	}

	public int equals2(Object o) {
		if (this == o) return -1;
		if (o == null || getClass() != o.getClass()) return -1;

		Line line = (Line) o;

		// Returns -1 unless LogicLayer reports equal slopes and reports the other line's first
		// point on this line, so only collinear segments go on.
		if (!LogicLayer.isSlopeEqual(getVireualPoint1(), getVireualPoint2(), line.getVireualPoint1(),
				line.getVireualPoint2())) {
			return -1;
		}
		if (!LogicLayer.threePointOnLine(getVireualPoint1().x, getVireualPoint1().y, getVireualPoint2().x,
				getVireualPoint2().y, line.getVireualPoint1().x, line.getVireualPoint1().y)) {
			return -1;
		}
		/**
		 * 判断坐标点在外在里
		 */
		if (x1 != x2) {
			// Non-vertical lines compare extents along x. The result is 1 when this segment covers
			// the other and 2 when the other covers this one. Partial overlaps give 3 when this
			// reaches further toward larger x and 4 when the other does. Segments that at most
			// touch give -1. For example, (0,0)-(4,0) against (1,0)-(3,0) has max 4 > 3 and min 0
			// <= 1, so the result is 1.
			if (Math.max(x1, x2) > Math.max(line.x1, line.x2)) {
				if (Math.min(x1, x2) <= Math.min(line.x1, line.x2)) {
					return 1;
				}
				if (Math.min(x1, x2) >= Math.max(line.x1, line.x2)) {
					return -1;
				}
				return 3;
			}
			if (Math.max(x1, x2) < Math.max(line.x1, line.x2)) {
				if (Math.min(x1, x2) >= Math.min(line.x1, line.x2)) {
					return 2;
				}
				if (Math.max(x1, x2) <= Math.min(line.x1, line.x2)) {
					return -1;
				}
				return 4;
			}
			// Right ends are equal here: this covers the other unless it starts further right, so
			// identical extents return 1.
			if (Math.min(x1, x2) > Math.min(line.x1, line.x2)) {
				return 2;
			}
			return 1;
		} else {
			// Vertical lines use the same comparison along y, with 5 and 6 for the partial
			// overlaps.
			if (Math.max(y1, y2) > Math.max(line.y1, line.y2)) {
				if (Math.min(y1, y2) <= Math.min(line.y1, line.y2)) {
					return 1;
				}
				if (Math.min(y1, y2) >= Math.max(line.y1, line.y2)) {
					return -1;
				}
				return 5;
			}
			if (Math.max(y1, y2) < Math.max(line.y1, line.y2)) {
				if (Math.min(y1, y2) >= Math.min(line.y1, line.y2)) {
					return 2;
				}
				if (Math.max(y1, y2) <= Math.min(line.y1, line.y2)) {
					return -1;
				}
				return 6;
			}
			if (Math.min(y1, y2) > Math.min(line.y1, line.y2)) {
				return 2;
			}
			return 1;
		}
	}

	public boolean equals3(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Line line = (Line) o;

		// Order-insensitive match of the ends that ignores id: when the first ends differ, the
		// check falls back to comparing this line against the other one reversed.
		if (x1 != line.x1) {
			if (x1 != line.x2) {
				return false;
			} else {
				if (y1 != line.y2) {
					return false;
				}
				if (x2 != line.x1) {
					return false;
				}
				if (y2 != line.y1) {
					return false;
				}
			}
		} else {
			if (y1 != line.y1) {
				if (x1 != line.x2) {
					return false;
				} else {
					if (y1 != line.y2) {
						return false;
					}
					if (x2 != line.x1) {
						return false;
					}
					if (y2 != line.y1) {
						return false;
					}
				}
			} else {
				// The first ends match, so the second ends must match too.
				if (x2 != line.x2) {
					return false;
				}
				if (y2 != line.y2) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = id;
		result = 31 * result + x1;
		result = 31 * result + y1;
		result = 31 * result + x2;
		result = 31 * result + y2;

		result = 31 * result + axialX1;
		result = 31 * result + axialY1;
		result = 31 * result + axialX2;
		result = 31 * result + axialY2;

		return result;
	}

	private int x1;
	private int y1;
	private int x2;
	private int y2;

	private int id;

	public Line(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;

		// Each new line takes the next counter value.
		id = count++;

		// Mirrors across x = 2 on the grid: x1 = 1 gives axialX1 = 3, x1 = 2 stays 2, and y is
		// unchanged.
		axialX1 = 4 - x1;
		axialY1 = y1;
		axialX2 = 4 - x2;
		axialY2 = y2;
	}

	public Line(Coordinate finger1, Coordinate finger2) {
		x1 = finger1.getX();
		y1 = finger1.getY();
		x2 = finger2.getX();
		y2 = finger2.getY();

		id = count++;

		axialX1 = 4 - x1;
		axialY1 = y1;
		axialX2 = 4 - x2;
		axialY2 = y2;
	}

	public Line(Line line) {
		x1 = line.getX1();
		y1 = line.getY1();
		x2 = line.getX2();
		y2 = line.getY2();

		// Keeps the source id, so the copy equals the source under equals.
		id = line.getId();

		// Mirrored ends are recomputed from the copied ends.
		axialX1 = 4 - x1;
		axialY1 = y1;
		axialX2 = 4 - x2;
		axialY2 = y2;
	}

	public int getId() {
		return id;
	}

	public int getX1() {
		return x1;
	}

	public int getY1() {
		return y1;
	}

	public int getX2() {
		return x2;
	}

	public int getY2() {
		return y2;
	}

	public Coordinate getVireualPoint1() {
		// Each call builds a new Coordinate from the stored ends.
		return new Coordinate(x1, y1);
	}

	public Coordinate getVireualPoint2() {
		return new Coordinate(x2, y2);
	}

	public Vector2 getRealPoint1Down() {
		// Maps grid to screen: x scales by distance_down and shifts by left_down, y scales by
		// distance_down and shifts by bottom_down. Grid (2, 1) becomes (2 * distance_down +
		// left_down, distance_down + bottom_down).
		return new Vector2(x1 * Datas.distance_down + Datas.left_down, y1 * Datas.distance_down
				+ Datas.bottom_down);
	}

	public Vector2 getRealPoint2Down() {
		return new Vector2(x2 * Datas.distance_down + Datas.left_down, y2 * Datas.distance_down
				+ Datas.bottom_down);

	}


	public float getRealPoint1XDown() {
		return (x1 * Datas.distance_down + Datas.left_down);
	}

	public float getRealPoint1YDown() {
		return (y1 * Datas.distance_down + Datas.bottom_down);
	}

	public float getRealPoint2XDown() {
		return (x2 * Datas.distance_down + Datas.left_down);
	}

	public float getRealPoint2YDown() {
		return (y2 * Datas.distance_down + Datas.bottom_down);
	}

	/** 下层 **/
	public Vector2 getDrawPoint1_Down() {
		// Same mapping as getRealPoint1Down; lineEx is not added here.
		return new Vector2(x1 * Datas.distance_down + Datas.left_down, y1 * Datas.distance_down
				+ Datas.bottom_down);
	}

	public Vector2 getDrawPoint2_Down() {
		return new Vector2(x2 * Datas.distance_down + Datas.left_down, y2 * Datas.distance_down
				+ Datas.bottom_down);

	}

	public float getDrawPoint1_DownX() {
		return (x1 * Datas.distance_down + Datas.left_down+lineEx);
	}

	public float getDrawPoint1_DownY() {
		return (y1 * Datas.distance_down + Datas.bottom_down+lineEx);
	}

	public float getDrawPoint2_DownX() {
		return (x2 * Datas.distance_down + Datas.left_down+lineEx);
	}

	public float getDrawPoint2_DownY() {
		return (y2 * Datas.distance_down + Datas.bottom_down+lineEx);
	}

	/** 中层 **/
	public float getDrawPoint1_UpX() {
		// The upper layout uses its own spacing and origin: distance_up, left_up and bottom_up.
		return (x1 * Datas.distance_up + Datas.left_up);
	}

	public float getDrawPoint1_UpY() {
		return (y1 * Datas.distance_up + Datas.bottom_up);
	}

	public float getDrawPoint2_UpX() {
		return (x2 * Datas.distance_up + Datas.left_up);
	}

	public float getDrawPoint2_UpY() {
		return (y2 * Datas.distance_up + Datas.bottom_up);
	}

	int axialX1;
	int axialY1;
	int axialX2;
	int axialY2;


	/** 下层 **/
	public float getDrawPoint1_DownAxialX() {
		// Mirrored ends go through the same lower-layout mapping as the real ends, without lineEx.
		return (axialX1 * Datas.distance_down + Datas.left_down);
	}

	public float getDrawPoint1_DownAxialY() {
		return (axialY1 * Datas.distance_down + Datas.bottom_down);
	}

	public float getDrawPoint2_DownAxialX() {
		return (axialX2 * Datas.distance_down + Datas.left_down);
	}

	public float getDrawPoint2_DownAxialY() {
		return (axialY2 * Datas.distance_down + Datas.bottom_down);
	}

	/** 中层 **/
	public float getDrawPointAxial1_UpX() {
		return (axialX1 * Datas.distance_up + Datas.left_up);
	}

	public float getDrawPointAxial1_UpY() {
		return (axialY1 * Datas.distance_up + Datas.bottom_up);
	}

	public float getDrawPointAxial2_UpX() {
		return (axialX2 * Datas.distance_up + Datas.left_up);
	}

	public float getDrawPointAxial2_UpY() {
		return (axialY2 * Datas.distance_up + Datas.bottom_up);
	}

	@Override
	public String toString() {
		return " x1:" + x1 + "  y1:" + y1 + "   x2:" + x2 + "   y2:" + y2;
	}

}
