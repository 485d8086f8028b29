/*
 * Adapter that fills a grid from the editor's pageList. Each position shows that entry's text and
 * a preview icon that AppState.lastCode chooses from one of three icon arrays.
 */
package com.mirozo.smart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirozo.smart.util.AppState;

final class GridIconAdapter extends BaseAdapter {
	final EditMain editor;

	GridIconAdapter(EditMain editor) {
		this.editor = editor;
	}

	@Override
	public final int getCount() {
		return this.editor.pageList.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.editor.pageList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	// create a view item view
	@Override
	public final View getView(int position, View converView, ViewGroup parent) {

		// A fresh grid_item view is inflated on every call instead of reusing converView.
		View view = this.editor.inflater.inflate(R.layout.grid_item, null);
		TextView text = (TextView) view.findViewById(R.id.item_textview);
		ImageView icon = (ImageView) view.findViewById(R.id.item_imageview);

		// A lastCode of 0, 1 or 2 picks gyPreviewIcons, qxPreviewIcons or ios7PreviewIcons, and
		// any other value leaves the icon without a background. Each array needs at least as many
		// entries as pageList, or indexing by position throws.
		if (AppState.lastCode == 0) {
			icon.setBackgroundResource(EditMain.gyPreviewIcons[position]);
		} else if (AppState.lastCode == 1) {
			icon.setBackgroundResource(EditMain.qxPreviewIcons[position]);
		} else if (AppState.lastCode == 2) {
			icon.setBackgroundResource(EditMain.ios7PreviewIcons[position]);
		}
		// The cast requires every pageList entry to be a String.
		text.setText((String) this.editor.pageList.get(position));
		return view;

	}
}
