/*
 * Rebuilds the device dropdown on the choose screen each time the header is clicked, then shows it
 * under the clicked view. The entries come from AppState.deviceGroup: the selected gateway's name,
 * or a create-gateway label when none is selected, then one label per slave node. The array of
 * strings built here is what the dropdown shows, and it is stored on the activity.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

final class ChooseGatewayRefreshListener implements View.OnClickListener {
    final SmartMainChoose activity;

    ChooseGatewayRefreshListener(SmartMainChoose activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so repeated clicks do not pile up entries from earlier refreshes.
        activity.dialogItems.clear();
        activity.pendingItems = AppState.deviceGroup.getSlaves();
        DeviceInfo mInfo = AppState.deviceGroup.getSelectedDevice();
        if (mInfo != null) {
            activity.dialogItems.add(mInfo.name);
        } else {
            // Index 0 is always the gateway entry, so the list never ends up empty.
            activity.dialogItems.add(activity.getResources().getString(R.string.create_rc_gateway));
        }
        // Slave i lands at index i + 1; with two slaves the list holds three entries.
        for (int i = 0; i < activity.pendingItems.size(); i++) {
            activity.dialogItems.add(((DeviceNode) activity.pendingItems.get(i)).label);
        }
        activity.labels = new String[activity.dialogItems.size()];
        for (int j = 0; j < activity.labels.length; j++) {
            activity.labels[j] = (String) activity.dialogItems.get(j);
        }
        // The click listener is detached while the items are replaced and attached again
        // afterwards.
        if (activity.headerAdapter != null) {
            activity.headerAdapter.clearItems();
            activity.headerAdapter.setOnItemClickListener((AdapterView.OnItemClickListener) null);
        }
        // This runs outside the null check, so headerAdapter must already exist: the list always
        // has at least one label.
        for (int k = 0; k < activity.labels.length; k++) {
            activity.headerAdapter.addItem(activity.labels[k]);
        }
        activity.headerAdapter.setOnItemClickListener(activity.itemClickListener);
        activity.headerAdapter.showAsDropDown(v);
    }
}
