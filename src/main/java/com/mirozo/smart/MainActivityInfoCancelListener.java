/*
 * Dialog button handler that cancels the dialog the pressed button belongs to, nothing more.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class MainActivityInfoCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityInfoCancelListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface arg0, int arg1)
	{
		arg0.cancel();
	}
}
