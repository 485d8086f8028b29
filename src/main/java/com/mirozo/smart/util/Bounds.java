/*
 * Plain mutable record of four edge coordinates: left, right, top and bottom.
 */
package com.mirozo.smart.util;

public final class Bounds {
	public Bounds() {
	}

	public int left;
	public int right;
	public int top;
	public int bottom;
}
