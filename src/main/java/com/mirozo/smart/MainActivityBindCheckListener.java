/*
 * Dialog button handler that closes its dialog and then checks the gateway service. When it is not
 * connected, MainActivity dialog 16 is shown. Otherwise the menuItems popup opens, and
 * AppState.statusCode and AppState.screenWidth are both reset to 0.
 */
package com.mirozo.smart;

import android.content.DialogInterface;
import com.mirozo.smart.custom.PopupDialogFactory;
import com.mirozo.smart.util.AppState;

final class MainActivityBindCheckListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityBindCheckListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface arg0, int arg1) 
	{
		arg0.cancel();

		if (!mainActivity.gatewayService.isConnected())
		{
			mainActivity.showDialog(16);
		}
		else
		{
			// 弹出设置列表
			PopupDialogFactory.createPopupDialog(mainActivity, mainActivity.menuItems);
			AppState.statusCode = 0;
			AppState.screenWidth = 0;
		}
	}
}
