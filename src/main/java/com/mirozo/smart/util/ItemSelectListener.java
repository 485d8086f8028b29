/*
 * Callback that delivers the RemoteInfo the user selected.
 */
package com.mirozo.smart.util;

public interface ItemSelectListener
{
	void onSelect(RemoteInfo info);		
}
