package com.mirozo.smart.settime;

/**
 * The labels a WheelView shows, one per item.
 */
public class StringWheelAdapter {

	private final String[] items;

	public StringWheelAdapter(String[] items) {
		this.items = items;
	}

	public final int getItemsCount() {
		return items.length;
	}

	public final String getItem(int index) {
		// An index outside 0 to count - 1 throws ArrayIndexOutOfBoundsException.
		return items[index];
	}
}
