/*
 * Rebuilds the timer screen's device dropdown and shows it below deviceText. Entries come from
 * AppState.deviceGroup: the selected gateway's name, or a create-gateway label when none is
 * selected, then each slave node's label. weekNames and storedItems are stored on the activity,
 * and TimeGatewayItemClickListener later uses them to turn a tapped position back into a device
 * id.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

final class TimeDeviceSelectRefreshListener implements View.OnClickListener {
    final TimeActivity activity;

    TimeDeviceSelectRefreshListener(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Emptied first so that each click starts from a fresh list.
        activity.itemList.clear();
        activity.storedItems = AppState.deviceGroup.getSlaves();
        DeviceInfo mInfo = AppState.deviceGroup.getSelectedDevice();
        if (mInfo != null) {
            activity.itemList.add(mInfo.name);
        } else {
            activity.itemList.add(activity.getResources().getString(R.string.create_rc_gateway));
        }
        for (int i = 0; i < activity.storedItems.size(); i++) {
            // Slave i appears at index i + 1; with slaves A and B, weekNames becomes gateway, A,
            // B.
            activity.itemList.add(((DeviceNode) activity.storedItems.get(i)).label);
        }
        activity.weekNames = new String[activity.itemList.size()];
        for (int j = 0; j < activity.weekNames.length; j++) {
            activity.weekNames[j] = (String) activity.itemList.get(j);
        }
        // The listener is removed while the items are swapped and attached again after the new
        // ones are added.
        if (activity.timerStore != null) {
            activity.timerStore.clearItems();
            activity.timerStore.setOnItemClickListener((AdapterView.OnItemClickListener) null);
        }
        // This runs even when timerStore is null, so the popup must exist before the first click;
        // weekNames always holds at least the gateway entry.
        for (int k = 0; k < activity.weekNames.length; k++) {
            activity.timerStore.addItem(activity.weekNames[k]);
        }
        activity.timerStore.setOnItemClickListener(activity.itemClickListener);
        activity.timerStore.showAsDropDown(activity.deviceText);
    }
}
