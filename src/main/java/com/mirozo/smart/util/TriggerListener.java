/*
 * Single-method callback, with no arguments and no result, fired on a trigger.
 */
package com.mirozo.smart.util;

public interface TriggerListener
{
	void onTrigger();		
}
