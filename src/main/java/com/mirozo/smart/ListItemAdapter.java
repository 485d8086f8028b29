/*
 * An adapter over a fixed String array that shows each entry as a text row. Count, item and id
 * come straight from the array length, the array slot and the position. getView builds every row
 * and chooses its background selector by where the row sits, so single, first, middle and last
 * rows look different.
 */
package com.mirozo.smart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class ListItemAdapter extends BaseAdapter {

    final AppInfo context;
    private LayoutInflater inflater = null;
    private String[] items;

    public ListItemAdapter(AppInfo con, String[] items) {
        this.context = con;
        this.inflater = LayoutInflater.from(con);
        this.items = items;
    }

    private void applyBackground(View v, int id) {
        v.setBackgroundDrawable(context.getResources()
                .getDrawable(id));
    }

    @Override
    public final int getCount() {
        return this.items.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused; each call inflates a new row with no parent.
        convertView = inflater.inflate(R.layout.round_listview_item, null);

        TextView text = ((TextView) convertView.findViewById(R.id.text));
        text.setText(items[position]);

        // A single row gets the round selector. Otherwise the first row gets top, the last gets
        // bottom and middle rows get rect. Example: 4 items give top, rect, rect, bottom, and 2
        // items give top, bottom.
        if (items.length == 1) {
            applyBackground(convertView, R.drawable.list_round_selector);
        } else if (items.length == 2) {
            if (position == 0) {
                applyBackground(convertView, R.drawable.list_top_selector);
            } else if (position == items.length - 1) {
                applyBackground(convertView, R.drawable.list_bottom_selector);
            }
        } else {
            if (position == 0) {
                applyBackground(convertView, R.drawable.list_top_selector);
            } else if (position == items.length - 1) {
                applyBackground(convertView, R.drawable.list_bottom_selector);
            } else {
                applyBackground(convertView,
                        R.drawable.list_rect_selector);
            }
        }

        return convertView;
    }
}
