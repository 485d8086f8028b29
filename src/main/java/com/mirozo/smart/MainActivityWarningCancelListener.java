package com.mirozo.smart;

import android.content.DialogInterface;

/**
 * Negative button for the warning dialog; it only closes the dialog.
 */
final class MainActivityWarningCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityWarningCancelListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface arg0, int arg1) 
	{
		arg0.cancel();
	}
}
