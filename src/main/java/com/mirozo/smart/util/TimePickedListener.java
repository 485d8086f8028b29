/*
 * Callback that reports a new hour, a new minute and a direction value.
 */
package com.mirozo.smart.util;

public interface TimePickedListener
{
	void onTimeChanged(int hour, int minute, int direction);
}
