/*
 * Dialog button handler that cancels the dialog whose button was pressed and takes no other
 * action.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class MainActivityAlertCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityAlertCancelListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface arg0, int arg1) 
	{
		// 关闭提示对话框
		arg0.cancel();
	}
}
