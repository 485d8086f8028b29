package com.mirozo.smart;

import android.content.DialogInterface;

/**
 * Negative button for the tip dialog; it only closes the dialog.
 */
final class MainActivityTipCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityTipCancelListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface arg0, int arg1)
	{
		arg0.cancel();
	}
}
