/*
 * Dialog button handler that cancels the dialog it was pressed in and takes no other action.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class MainActivityNoticeCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityNoticeCancelListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
    public void onClick(DialogInterface arg0, int arg1)
    {
    	arg0.cancel();
    }
}
