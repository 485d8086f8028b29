/*
 * Starts a screen capture for sharing. It closes its dialog, shows a share_wait loading dialog,
 * and clears then re-enables the drawing cache of the home background view. It then starts
 * ShareCaptureThread, which copies and saves that view, and sets AppState.isPaused to true.
 */
package com.mirozo.smart;

import android.content.DialogInterface;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;

final class MainActivityShareListener implements DialogInterface.OnClickListener
{
	final MainActivity mainActivity;
	
	MainActivityShareListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public void onClick(DialogInterface arg0, int arg1) 
	{
		arg0.cancel();
		mainActivity.progressDialog = DialogUtil.createSimpleLoadingDialog(mainActivity, mainActivity.getResources().getString(R.string.share_wait), false);
		mainActivity.progressDialog.show();
		// Destroying the cache first makes the capture draw the view fresh rather than reuse an
		// earlier cached image.
		mainActivity.smartMain.homeBackground.destroyDrawingCache();
		mainActivity.smartMain.homeBackground.setDrawingCacheEnabled(true);
		
		// 启动截图并保存图片的线程
		new ShareCaptureThread(this).start();
		AppState.isPaused = true;
	}
}
