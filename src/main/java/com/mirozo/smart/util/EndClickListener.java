/*
 * Sends a Message with what 25 to the Handler it was given; DialogUtil attaches it to the loading
 * dialog's end button.
 */
package com.mirozo.smart.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class EndClickListener implements View.OnClickListener {
	private final Handler handler;
	
	EndClickListener(Handler han) {
		this.handler = han;
	}

	@Override
	public final void onClick(View view) {
		/*通知处理结束*/
		Message msg = new Message();
		msg.what = 25;
		handler.sendMessage(msg);
	}
}
