/*
 * Reports a timer checkbox toggle to the owning adapter's handler. The message's what is the
 * command byte of the timer at this row, and arg1 is 1 when the box is now checked or 0 when
 * unchecked.
 */
package com.mirozo.smart.util;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener {
	final OfflineTimerAdapter owner;
	private final int index;
	private final CheckBox checkBox;

	CheckBoxClickListener(OfflineTimerAdapter owner, CheckBox cbox,
			int position) {
		this.owner = owner;
		checkBox = cbox;
		index = position;
	}

	@Override
	public final void onClick(View view) {
		if (checkBox.isChecked()) {
			Message msg = new Message();
			msg.arg1 = 1;
			// The byte is widened to int, so a negative command byte gives a negative what.
			msg.what = ((ActionCommand) owner.timers.get(index)).what;
			owner.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.arg1 = 0;
			msg.what = ((ActionCommand) owner.timers.get(index)).what;
			owner.handler.sendMessage(msg);
		}
	}
}
