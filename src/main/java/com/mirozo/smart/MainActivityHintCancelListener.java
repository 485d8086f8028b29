/*
 * Dialog button handler that closes its dialog by cancelling it and does nothing else.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class MainActivityHintCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityHintCancelListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface arg0, int arg1) 
	{
		arg0.cancel();
	}
}
