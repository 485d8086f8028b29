package com.mirozo.smart.settime;

/**
 * Told by a WheelView when the user starts and stops scrolling it.
 */
public interface TimeSelectionListener {

	void onScrollStarted();

	/**
	 * Also called when the touch is cancelled, not only on release.
	 */
	void onScrollFinished();
}
