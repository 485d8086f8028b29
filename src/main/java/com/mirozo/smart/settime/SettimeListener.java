package com.mirozo.smart.settime;

/**
 * Told by a WheelView each time its current item changes.
 */
public interface SettimeListener {

	/**
	 * The index is the new current item, already within the adapter's range.
	 */
	void onIndexChanged(int index);
}
