package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

//+
// Item listener to handle item clicks in the Devices view.
//
final class DevicesItemClickNoop implements AdapterView.OnItemClickListener {
    final DevicesTab tab;

    DevicesItemClickNoop(DevicesTab tab) {
        // Held but not used; clicks are deliberately ignored.
        this.tab = tab;
    }

    // Do nothing for the onclick.
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
