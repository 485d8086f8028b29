/*
 * Handles a tap in the carriers list by storing the tapped carrier as the list's selectedCarrier,
 * marking it as the only selected entry, and asking the adapter to redraw.
 */
package com.mirozo.smart;

import android.view.View;
import android.widget.AdapterView;

final class CarrierItemClickListener implements AdapterView.OnItemClickListener {
  final CarriersList list;

  CarrierItemClickListener(CarriersList list) {
    this.list = list;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.list.selectedCarrier = this.list.carriers.get(position);
    // Every other entry is cleared, so at most one carrier carries the selected flag at a time.
    for (int i = 0; i < this.list.carriers.size(); i++) {
      if (i == position) {
        this.list.carriers.get(i).selected = true;
      } else {
        this.list.carriers.get(i).selected = false;
      }
    }
    this.list.carrierAdapter.notifyDataSetChanged();
  }
}
