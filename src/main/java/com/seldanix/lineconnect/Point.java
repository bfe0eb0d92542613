/*
 * Represents a grid point with a unique id, a style, a placement count and a mirrored column. The
 * drawing getters turn grid indices into the screen corner of a sprite of a given size.
 */
package com.seldanix.lineconnect;

import com.badlogic.gdx.math.Vector2;
import com.seldanix.lineconnect.assets.Datas;

public class Point {
	int x, y;
	int id;
	static int count = 0;
	int placeCount = 1;
	int lineStyle = 0;
	int axialX;
	int axialY;
	int center = 2;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
		id = count++;
		// Computed once: with center 2, x 1 mirrors to 3, and a later setCenter leaves it
		// unchanged.
		axialX = center * 2 - x;
		axialY = y;
		placeCount = 1;
	}

	public Point(Coordinate coor) {
		this.x = coor.x;
		this.y = coor.y;
		id = count++;
		axialX = center * 2 - x;
		axialY = y;
		placeCount = 1;
	}

	public void setLineStyle(int i) {

		lineStyle = i;
	}

	public int getLineStyle() {
		return lineStyle;
	}

	public int getCenter() {
		return center;
	}

	public void setCenter(int center) {
		this.center = center;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality uses only x and y, matching hashCode, and ignores id, style and count.
		Point p = (Point) obj;
		if (x != p.x)
			return false;
		if (y != p.y)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// For example, (2,3) hashes to 65.
		return x * 31 + y;
	}

	public void addPlaceCount() {
		placeCount++;
	}

	/**
	 * Returns true for the last placement and leaves the count at 1; after one addPlaceCount, the
	 * first call drops 2 to 1 and returns false, and the next returns true.
	 */
	public boolean subPlaceCount() {
		if (placeCount <= 1) {
			return true;
		} else {
			placeCount--;
			return false;
		}
	}

	public Coordinate getVirtualPosition() {
		return new Coordinate(x, y);

	}

	public Vector2 getRealPosition() {
		return new Vector2(x * Datas.distance_down + Datas.left_down, y
				* Datas.distance_down + Datas.bottom_down);

	}

	public float getDrawPositionDownX(float size) {
		// Subtracting half the size moves from the point's centre to the sprite's bottom-left
		// corner.
		return x * Datas.distance_down + Datas.left_down - size / 2;

	}

	public float getDrawPositionDownY(float size) {
		return y * Datas.distance_down + Datas.bottom_down - size / 2;

	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public float getDrawPositionDownAxialX(float size) {

		return axialX * Datas.distance_down + Datas.left_down - size / 2;

	}

	public float getDrawPositionDownAxialY(float size) {
		return axialY * Datas.distance_down + Datas.bottom_down - size / 2;

	}
}
