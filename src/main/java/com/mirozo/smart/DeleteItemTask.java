/*
 * Deletes the selected remote or scene off the UI thread, then removes it from the fragment's
 * list. onPreExecute shows a loading dialog and sets AppState.isAutoMode. doInBackground deletes
 * the database row and tables according to the fragment mode and remembers the id. onPostExecute
 * removes the matching list entry, notifies that mode's adapter, refreshes home if needed, and
 * then dismisses the dialog and clears the flag.
 */
package com.mirozo.smart;

import android.os.AsyncTask;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.SceneInfo;

public final class DeleteItemTask extends AsyncTask {
	final MenuFragment fragment;
	/**
	 * Id deleted in the background, read on the UI thread to find the list entry; it stays 0 if
	 * the mode was not 0 to 2.
	 */
	private int deletedId;

	public DeleteItemTask(MenuFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected final Object doInBackground(Object... params) {
		int itemId;
		// Modes 0 and 2 both delete a remote taken from selectedDevice; mode 1 deletes a scene
		// taken from selectedGroup.
		if (this.fragment.mode == 0) {
			itemId = this.fragment.selectedDevice.id;
			AppState.deviceGroup.deleteRemote(itemId);
			AppState.deviceGroup.dropRemoteTables(itemId);
			this.deletedId = itemId;
		} else if (this.fragment.mode == 1) {
			itemId = this.fragment.selectedGroup.id;
			AppState.deviceGroup.deleteScene(itemId);
			AppState.deviceGroup.dropSceneData(itemId);
			this.deletedId = itemId;
		} else if (this.fragment.mode == 2) {
			itemId = this.fragment.selectedDevice.id;
			AppState.deviceGroup.deleteRemote(itemId);
			AppState.deviceGroup.dropRemoteTables(itemId);
			this.deletedId = itemId;
		}

		// The returned value is not read; onPostExecute works from deletedId instead.
		return "";
	}

	protected final void onPostExecute(Object result) {
		// The list entry is removed and the adapter notified here on the UI thread.
		if (this.fragment.mode == 0) {
			// Only the first entry with the deleted id is removed; if none matches, the list is
			// unchanged but the adapter is still notified.
			for (int i = 0; i < this.fragment.devices.size(); ++i) {
				if (((RemoteInfo) this.fragment.devices.get(i)).id == this.deletedId) {
					this.fragment.devices.remove(i);
					break;
				}
			}
			this.fragment.deviceAdapter.notifyDataSetChanged();
		} else if (this.fragment.mode == 1) {
			for (int i = 0; i < this.fragment.groups.size(); ++i) {
				if (((SceneInfo) this.fragment.groups.get(i)).id == this.deletedId) {
					this.fragment.groups.remove(i);
					break;
				}
			}
			this.fragment.sceneAdapter.notifyDataSetChanged();
		} else if (this.fragment.mode == 2) {
			for (int i = 0; i < this.fragment.scenes.size(); ++i) {
				if (((RemoteInfo) this.fragment.scenes.get(i)).id == this.deletedId) {
					this.fragment.scenes.remove(i);
					break;
				}
			}
			this.fragment.groupAdapter.notifyDataSetChanged();
		}

		// Home is refreshed only when the deleted remote is the one AppState.settingsA currently
		// holds; mode 1 never triggers it.
		if ((this.fragment.mode == 0 || this.fragment.mode == 2) && this.fragment.selectedDevice.id == AppState.settingsA.id) {
			AppState.mainActivity.refreshHome();
		}

		AppState.mainActivity.progressDialog.dismiss();
		AppState.isAutoMode = false;
	}

	protected final void onPreExecute() {
		AppState.mainActivity.progressDialog = DialogUtil.createSimpleLoadingDialog(AppState.mainActivity, this.fragment.getResources().getString(R.string.wait_a_monent), false);
		AppState.mainActivity.progressDialog.show();
		AppState.isAutoMode = true;
	}

	protected final void onProgressUpdate(Object... values) {
	}
}
