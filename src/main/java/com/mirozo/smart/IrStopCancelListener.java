/*
 * When its dialog is cancelled, asks the gateway service to stop learning, and does nothing when
 * activity.gatewayService is null.
 */
package com.mirozo.smart;

import android.content.DialogInterface;

final class IrStopCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	IrStopCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (activity.gatewayService != null) {
			activity.gatewayService.stopStudy();
		}
	}
}
