/*
 * Background task for the devices tab. Before it runs, it shows a waiting message. In the
 * background it does operation 0, refreshPanels, or operation 1, addRemotePanel. Afterwards it
 * dismisses the dialog and reloads the lists in the main activity's menu fragment.
 */
package com.mirozo.smart;

import android.os.AsyncTask;

import com.mirozo.smart.util.AppState;

public final class RefreshDevicesTask extends AsyncTask {
	final DevicesTab tab;

	public RefreshDevicesTask(DevicesTab tab1) {
		this.tab = tab1;
	}

	@Override
	protected final Object doInBackground(Object...ObjParam) {
		// The parameters come in the order {operation, id, value}. Any operation other than 0 or 1
		// does nothing in the background.
		Integer[] params = (Integer[]) ObjParam;
		int operation = params[0];
		int value = params[2];
		int id = params[1];

		if (operation == 0) {
			this.tab.refreshPanels();
		} else if (operation == 1) {
			this.tab.addRemotePanel((byte) id, (byte) value);
		}

		// onPostExecute ignores this result.
		return "";
	}

	@Override
	protected final void onPostExecute(Object obj) {
		this.tab.dismissDialog();
		AppState.mainActivity.menuFragment.clearDevices();
		AppState.mainActivity.menuFragment.reloadLists();
	}

	@Override
	protected final void onPreExecute() {
		this.tab.cancelWait();
		this.tab.showMessageDialog(this.tab.getResources().getString(
				R.string.waiting_create_switch));
	}

	@Override
	protected final void onProgressUpdate(Object...objArr) {
	}
}
