/*
 * Deletes a scene off the UI thread. onPreExecute shows a wait dialog, doInBackground deletes the
 * scene record and drops its data, and onPostExecute removes the row at selectedIndex, refreshes
 * the adapter and closes the dialog.
 */
package com.mirozo.smart;

import android.os.AsyncTask;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;

public final class SceneDeleteTask extends AsyncTask<Object, Object, Object> {
	final RightFragment fragment;
	
	public SceneDeleteTask(RightFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	protected final Object doInBackground(Object... obj) {

		// selectedScene is read when the background step runs, so it must still hold the scene
		// chosen at start.
		int id = fragment.selectedScene.id;
		AppState.deviceGroup.deleteScene(id);
		AppState.deviceGroup.dropSceneData(id);
		
		return "";
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// sceneItems is changed here on the UI thread, where the adapter reads it.
		fragment.sceneItems.remove(fragment.selectedIndex);
		fragment.sceneAdapter.notifyDataSetChanged();
		AppState.mainActivity.progressDialog.dismiss();
	}
	
	@Override
	protected final void onPreExecute() {

		// The dialog is stored on mainActivity so that onPostExecute dismisses the same instance.
		AppState.mainActivity.progressDialog = DialogUtil.createSimpleLoadingDialog(AppState.mainActivity, fragment.getResources().getString(R.string.wait_a_monent), false);
		AppState.mainActivity.progressDialog.show();
	}
	
	@Override
	protected final void onProgressUpdate(Object... values) {
		
	}
}
