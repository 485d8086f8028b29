/*
 * Dialog button handler that cancels the dialog whose button was pressed, with no further effect
 * on MainActivity.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class MainActivityConfirmCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityConfirmCancelListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
    public void onClick(DialogInterface arg0, int arg1)
    {
        arg0.cancel();
    }
}
