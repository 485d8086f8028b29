/*
 * Waits 500 ms, copies the home background view's drawing cache into a new bitmap, and saves it
 * through MainActivity.saveBitmap.
 */
package com.mirozo.smart;

import android.graphics.Bitmap;
import android.os.Message;

final class ShareCaptureThread extends Thread
{
	final MainActivityShareListener shareListener;
	
	ShareCaptureThread(MainActivityShareListener shareListener)
	{
		this.shareListener = shareListener;
	}
	
	public void run()
	{
		try
		{
			sleep(500);
			Bitmap bitmap = Bitmap.createBitmap(shareListener.mainActivity.smartMain.homeBackground.getDrawingCache());
			shareListener.mainActivity.saveBitmap("weibo.jpg", bitmap); 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// This runs in finally, so message 11 reaches uiHandler after every capture attempt,
			// including one that threw.
			Message message = new Message();
			message.what = 11;
			shareListener.mainActivity.uiHandler.sendMessage(message);
		}
	}
}
