/*
 * Handles a choice in the slave picker list. It shows the chosen name and looks up the matching
 * device id. It then closes the popup and has CreateRC refresh the selection.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.services.DeviceNode;

final class CreateRcItemClickListener implements AdapterView.OnItemClickListener {
    final CreateRC creator;

    CreateRcItemClickListener(CreateRC rc) {
        this.creator = rc;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        creator.slaveView.setText(creator.slaveNames[position]);
        // Takes the first DeviceNode whose label equals the chosen name. If no label matches,
        // slaveId keeps its earlier value.
        for (int j = 0; j < creator.slaveList.size(); j++) {
            DeviceNode info = (DeviceNode) creator.slaveList.get(j);
            if (!info.label.equals(creator.slaveNames[position])) continue;
            creator.slaveId = info.deviceId;
            break;
        }

        // Row 0 always means no slave, whatever the label search found.
        if (position == 0) {
            creator.slaveId = 0;
        }
        creator.popupWindow.dismiss();
        CreateRC.refreshSelection(creator);
    }
}
