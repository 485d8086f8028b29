/*
 * Handles a tap in the device dropdown, setting the timer's target device id and the text shown in
 * deviceText. It relies on weekNames and storedItems as last filled by
 * TimeDeviceSelectRefreshListener, where position 0 is the gateway and later positions are slave
 * labels.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.DeviceInfo;

final class TimeGatewayItemClickListener implements AdapterView.OnItemClickListener {
    final TimeActivity activity;

    TimeGatewayItemClickListener(TimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The popup closes first, whatever entry was tapped.
        activity.timerStore.dismiss();
        final byte lock = AppState.settingsA.slave;
        // The tapped entry is matched by label rather than by index, so when two slaves share a
        // label, the first matching node's deviceId wins. With slaves A and B, tapping position 2
        // picks B.
        for (int i = 0; i < activity.storedItems.size(); i++) {
            DeviceNode mNode = (DeviceNode) activity.storedItems.get(i);
            if (mNode.label.equals(activity.weekNames[position])) {
                activity.deviceId = mNode.deviceId;
                activity.deviceText.setText(activity.weekNames[position]);
                break;
            }
        }
        // The first entry is the gateway itself
        if (position == 0) {
            // Runs after the loop, so it overrides any slave whose label matched the gateway
            // entry, and the gateway always maps to id 0.
            activity.deviceId = 0;
            DeviceInfo mInfo = AppState.deviceGroup.getSelectedDevice();
            if (mInfo != null) {
                activity.deviceText.setText(mInfo.name);
            }
            else {
                activity.deviceText.setText(activity.getResources().getString(R.string.create_rc_gateway));
            }
        }
    }
}
