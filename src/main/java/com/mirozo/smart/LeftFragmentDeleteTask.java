/*
 * Deletes the long-pressed remote in three steps. First a loading dialog is shown. Then the
 * remote's record and tables are removed through AppState.deviceGroup off the UI thread. Finally
 * the row is dropped from the list, the home screen is refreshed if the deleted id matches
 * AppState.settingsA, and the dialog closes.
 */
package com.mirozo.smart;

import android.os.AsyncTask;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;

public final class LeftFragmentDeleteTask extends AsyncTask<Object, Object, Object>
{
	final LeftFragment leftFragment;
	
	public LeftFragmentDeleteTask(LeftFragment leftFragment)
	{
		this.leftFragment = leftFragment;
	}
	
	protected void onPreExecute() 
	{
		AppState.mainActivity.progressDialog = DialogUtil.createSimpleLoadingDialog(AppState.mainActivity, leftFragment.getResources().getString(R.string.wait_a_monent), false);
		AppState.mainActivity.progressDialog.show();
    }
	
    protected Object doInBackground(Object... params)
    {
    	// selectedItem and selectedPosition come from the long-press handler and must still hold
    	// the target row when this runs.
    	int id = leftFragment.selectedItem.id;
    	AppState.deviceGroup.deleteRemote(id);
    	AppState.deviceGroup.dropRemoteTables(id);
    	return "";
    }
    
    protected void onProgressUpdate(Object... params) {}
    
    protected void onPostExecute(Object result)
    {
    	// The list is changed here on the UI thread, where the adapter reads it.
    	leftFragment.items.remove(leftFragment.selectedPosition);
        leftFragment.adapter.notifyDataSetChanged();
        
    	if (leftFragment.selectedItem.id == AppState.settingsA.id)
    	{
    		AppState.mainActivity.refreshHome();
    	}
    	// 关闭提示对话框
    	AppState.mainActivity.progressDialog.dismiss();
    }
}
