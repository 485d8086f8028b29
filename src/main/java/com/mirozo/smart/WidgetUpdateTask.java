/*
 * Timer task that broadcasts an intent with action com.mirozo.smart.appWidgetUpdate each time it
 * runs; the intent is built once in the constructor and reused for every run.
 */
package com.mirozo.smart;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

final class WidgetUpdateTask extends TimerTask
{
	final MyWidgetProvider owner;
	private Context context=null;
	private Intent intent=null;
	public WidgetUpdateTask(MyWidgetProvider owner, Context context)
	{
		super();
		this.owner = owner;
		this.context=context;
		 intent = new Intent();
		intent.setAction("com.mirozo.smart.appWidgetUpdate"); 
	}
	@Override
	public final void run()
	{
		 System.out.println("2");
		context.sendBroadcast(intent);
	} 
}
