/*
 * List click handler for the CreateRC picker: shows the clicked entry of themeNames, stores its
 * position as themeId, closes the popup, then calls CreateRC.refreshSelection.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

final class RoomSelectListener implements AdapterView.OnItemClickListener {
    final CreateRC roomPicker;

    RoomSelectListener(CreateRC roomPicker) {
        this.roomPicker = roomPicker;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        roomPicker.themeView.setText(roomPicker.themeNames[position]);
        roomPicker.themeId = position;
        roomPicker.popupWindow.dismiss();
        CreateRC.refreshSelection(roomPicker);
    }
}
