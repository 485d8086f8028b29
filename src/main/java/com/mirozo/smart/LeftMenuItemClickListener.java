/*
 * Handles taps on the left menu list. It copies the tapped entry's fields into a new RemoteInfo
 * held by the fragment and records the position. It then either starts CreateRC for a result or
 * hands the selection to the fragment's listener.
 */
package com.mirozo.smart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.RemoteInfo;

final class LeftMenuItemClickListener implements AdapterView.OnItemClickListener {
  final LeftFragment fragment;

  LeftMenuItemClickListener(LeftFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A new RemoteInfo is built on every tap, so a reference kept from an earlier selection keeps
    // its old values.
    this.fragment.selectedItem = new RemoteInfo();
    this.fragment.selectedItem.setValues(this.fragment.items.get(position).id,
        this.fragment.items.get(position).type, this.fragment.items.get(position).iconId,
        this.fragment.items.get(position).name, this.fragment.items.get(position).pages,
        this.fragment.items.get(position).slave, this.fragment.items.get(position).background,
        this.fragment.items.get(position).theme);
    this.fragment.selectedPosition = position;
    // Position 0 still fills selectedItem, but instead of notifying the listener it starts
    // CreateRC with ACTION 0. The result comes back to the fragment under request code 5.
    if (position == 0) {// Create new remote button clicked
      MainActivity.reserved();
      Intent intent = new Intent();
      intent.putExtra("ACTION", 0);
      intent.setClass(AppState.mainActivity, CreateRC.class);
      this.fragment.startActivityForResult(intent, 5);
    } else {
      MainActivity.reserved();
      // Every other position reports the freshly filled selectedItem through the fragment's
      // listener.
      this.fragment.listener.onSelect(this.fragment.selectedItem);
    }
  }
}
