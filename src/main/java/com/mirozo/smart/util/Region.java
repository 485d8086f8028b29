/*
 * Plain mutable record of a rectangle given by x, y, width and height.
 */
package com.mirozo.smart.util;

public final class Region {
	public Region() {
	}

	public int x;
	public int y;
	public int width;
	public int height;
}
