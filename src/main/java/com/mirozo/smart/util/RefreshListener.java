/*
 * Single-method callback, with no arguments, invoked to request a refresh.
 */
package com.mirozo.smart.util;

public interface RefreshListener
{
	void onRefresh();		
}
