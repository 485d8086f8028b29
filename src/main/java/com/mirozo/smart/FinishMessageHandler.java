/*
 * Handler that finishes the owning Mysetting screen when it gets a message whose what is 21; any
 * other code is ignored.
 */
package com.mirozo.smart;

import android.os.Handler;
import android.os.Message;

final class FinishMessageHandler extends Handler
{
	final Mysetting owner;
	FinishMessageHandler(Mysetting owner)
	{
		this.owner = owner;
	}
	 @Override
	 public final void handleMessage(Message msg) 
	 {
	     switch (msg.what) 
	     {
	     	case 21:
	     		owner.finish();
	     		break;
	     }
	 }
}
