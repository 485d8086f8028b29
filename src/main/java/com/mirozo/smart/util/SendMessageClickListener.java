/*
 * Click listener that posts a new Message with what set to 24 to the given Handler on every click,
 * whichever view was clicked.
 */
package com.mirozo.smart.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SendMessageClickListener implements View.OnClickListener
{
	private final Handler handler;
	
	
	SendMessageClickListener(Handler handler)
	{
		this.handler = handler;
	}
	
	
	@Override
	public final void onClick(View view)
	{
		Message message = new Message();
		message.what = 24;
		handler.sendMessage(message);
	}
}
