/*
 * Holds a line being drawn from a free screen position (x1, y1) to a grid point (x2, y2), along
 * with its left-right mirror image for the mirrored board. The grid getters map a cell index to
 * screen space as index times Datas.distance_down plus the left or bottom margin.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.math.Vector2;
import com.seldanix.lineconnect.assets.Datas;

public class MoveLine {
	private static int count = 0;
	private float x1;
	private float y1;
	int x2;
	int y2;
	int id;
	private int axialX2;
	private int axialY2;
	private float axialX1;
	private float axialY1;

	public MoveLine(float x1, float y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		// Ids come from one static counter shared by all instances, so each new line takes the
		// next number.
		this.id = count++;
		// Mirrors the grid column about column 2, so 0 becomes 4 and 1 becomes 3.
		axialX2 = 4 - x2;
		axialY2 = y2;
		// Mirrors the screen x across the middle of the lower play area, e.g. 100 gives 414.
		axialX1 = Datas.groupWidthDown - x1;
		axialY1 = y1;
	}

	public void setPoint1(float x1, float y1) {
		this.x1 = x1;
		this.y1 = y1;

		// Recomputed here so the mirrored end never lags behind a moved first point.
		axialX1 = Datas.groupWidthDown - x1;
		axialY1 = y1;
	}

	public float getX1() {
		return x1;
	}

	public float getY1() {
		return y1;
	}

	public float getDrawPoint2_DownX() {
		return x2 * Datas.distance_down + Datas.left_down;

	}

	public float getDrawPoint2_DownY() {
		return y2 * Datas.distance_down + Datas.bottom_down;

	}

	public Coordinate getVireualPoint2() {
		return new Coordinate(x2, y2);

	}

	public Vector2 getRealPoint2() {
		return new Vector2(x2 * Datas.distance_down + Datas.left_down, y2
				* Datas.distance_down + Datas.bottom_down);

	}

	public float getRealPoint2X() {
		return x2 * Datas.distance_down + Datas.left_down;

	}

	public float getRealPoint2Y() {
		return y2 * Datas.distance_down + Datas.bottom_down;

	}

	public float getAxialX1() {
		return axialX1;
	}

	public float getAxialY1() {
		return axialY1;
	}

	public float getDrawPoint2_DownAxialX() {

		return axialX2 * Datas.distance_down + Datas.left_down;
	}

	public float getDrawPoint2_DownAxialY() {

		return axialY2 * Datas.distance_down + Datas.bottom_down;
	}
}
