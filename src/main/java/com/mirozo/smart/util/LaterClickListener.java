/*
 * Closes the update prompt and does nothing more, so no download thread starts.
 */
package com.mirozo.smart.util;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {

	final AppUpdater updater;
	
	/** 以后更新 */
	LaterClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// 取消更新
		dialog.cancel();
	}
}
