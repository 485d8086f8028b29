/*
 * Deletes the owner's selected entry in the background and then updates the lists on the UI
 * thread. onPreExecute shows a loading dialog on the main activity; doInBackground deletes by id
 * through AppState.deviceGroup according to owner.mode; onPostExecute removes the first matching
 * entry from that mode's list, notifies its adapter, rebuilds the home view when the removed
 * remote matches AppState.settingsA, and dismisses the dialog. Modes 0 and 2 use selectedDevice,
 * mode 1 uses selectedGroup, and any other mode deletes nothing.
 */
package com.mirozo.smart;

import android.os.AsyncTask;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DialogUtil;
import com.mirozo.smart.util.RemoteInfo;
import com.mirozo.smart.util.SceneInfo;

public final class RemoveItemTask extends AsyncTask<Object, Object,Object>
{
	final MenuFragmentChoose owner;
	public RemoveItemTask(MenuFragmentChoose owner)
	{
		super();
		this.owner = owner;
	}
	 @Override
	protected final Object doInBackground(Object... params)
	{
		// remove the selected item from storage and from the list of the current mode
		// (0: devices, 1: groups, 2: scenes)
		 if(owner.mode==0)
		 {
			 int id=owner.selectedDevice.id;
			 AppState.deviceGroup.deleteRemote(id);
		     AppState.deviceGroup.dropRemoteTables(id);
		 }
		 else if(owner.mode==1)
		 {
			 int id=owner.selectedGroup.id;
			 AppState.deviceGroup.deleteScene(id);
		     AppState.deviceGroup.dropSceneData(id);
		 }
		 else if(owner.mode==2)
		 {
			 int id=owner.selectedDevice.id;
			 AppState.deviceGroup.deleteRemote(id);
		     AppState.deviceGroup.dropRemoteTables(id);
		 }
		 // The result is not used; onPostExecute reads the owner's state instead.
		 return "";
	}
	 @Override
	protected final void onProgressUpdate(Object... values)
	{	
		
	}
	@Override
	protected final void onPostExecute(Object result)
	{
		// The entry is removed here on the UI thread, where the adapter reads the list, and only
		// the adapter for the current mode is notified, since only that list was changed.
		if(owner.mode==0)
		{
			 for(int i=0;i<owner.devices.size();i++)
			 {
				 RemoteInfo device=owner.devices.get(i);
				 if(device.id==owner.selectedDevice.id)
				 {
					 owner.devices.remove(i);
					 // Stops at the first match, so only one entry is removed even if ids repeat.
					 break;
				 }
			 }
			 owner.deviceAdapter.notifyDataSetChanged();
		}
		else if(owner.mode==1)
		{
			 for(int i=0;i<owner.groups.size();i++)
			 {
				 SceneInfo group=owner.groups.get(i);
				 if(group.id==owner.selectedGroup.id)
				 {
					 owner.groups.remove(i);
					 break;
				 }
			 }
			 owner.groupAdapter.notifyDataSetChanged();	
		}
		else if(owner.mode==2)
		{
			 for(int i=0;i<owner.scenes.size();i++)
			 {
				 RemoteInfo device=owner.scenes.get(i);
				 if(device.id==owner.selectedDevice.id)
				 {
					 owner.scenes.remove(i);
					 break;
				 }
			 }
			 owner.sceneAdapter.notifyDataSetChanged();
		}
		if(owner.mode==0 || owner.mode==2)
		{
			// Only in device and scene modes: if the removed remote is the one shown at home, the
			// home view is rebuilt.
			if(owner.selectedDevice.id==AppState.settingsA.id)
			{
				AppState.mainActivity.refreshHome();
			}
		}
		// Dismissed last, after the list and home updates, closing the dialog opened in
		// onPreExecute.
		AppState.mainActivity.progressDialog.dismiss();
	}	 	 
	@Override
	protected final void onPreExecute()
	{
		AppState.mainActivity.progressDialog=DialogUtil.createSimpleLoadingDialog(AppState.mainActivity,
						owner.getResources().getString(R.string.wait_a_monent),false);
		AppState.mainActivity.progressDialog.show();
	}
}
