/*
 * Shows the side list of remotes, where row 0 is a fixed add-remote entry and the rest come from
 * AppState.deviceGroup.getAllRemotes(). The adapter and the click and long-click listeners share
 * items, selectedPosition and selectedItem with this fragment. menuItems supplies the delete,
 * carrier and property popup entries plus cancel. setListener must be called before
 * restoreSelection, which hands the saved remote to that listener.
 */
package com.mirozo.smart;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirozo.smart.custom.PopupItem;
import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.ItemSelectListener;
import com.mirozo.smart.util.RemoteInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeftFragment extends Fragment implements OnClickListener {

	private ListView listView;

	int selectedPosition;

	List<RemoteInfo> items = new ArrayList();

	LeftFragmentAdapter adapter;

	ArrayList menuItems = new ArrayList();

	ItemSelectListener listener;

	RemoteInfo selectedItem;

	// Stores the screen width and the height left below the status bar and title bar
	static void updateScreenSize() {
		Rect rect = new Rect();
		AppState.mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		int height = AppState.mainActivity.smartMain.headerLayout.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		AppState.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int heightPixels = metrics.heightPixels;
		ScreenMetrics.contentWidth = metrics.widthPixels;
		// For a 1920-pixel display with a 72-pixel status area and a 144-pixel header,
		// contentHeight is 1920 - 144 - 72 = 1704.
		ScreenMetrics.contentHeight = heightPixels - height - top;
	}

	public final void restoreSelection() {

		// Looks up the remote last chosen (getLast()); when none is found, 0 is stored as the last
		// one instead of notifying the listener.
		int groupCount = AppState.deviceGroup.getLast();
		RemoteInfo info = AppState.deviceGroup.getRemote(groupCount);
		if (info == null) {
			AppState.deviceGroup.setLast(0);
		} else
			this.listener.onSelect(info);
	}

	/**
	 * Appends a remote built with a fixed 3 as RemoteInfo's fifth argument and clears
	 * selectedItem, so a later renameItem needs a fresh selection.
	 */
	public final void addItem(int index, int serialId, int icon, String text, byte type, int uniqueId, int profileId) {

		selectedItem = null;
		RemoteInfo remoteInfo = new RemoteInfo(index, serialId, icon, text, 3, type, uniqueId, profileId);
		items.add(remoteInfo);
		this.adapter.notifyDataSetChanged();
	}

	public final void setListener(ItemSelectListener listener) {

		this.listener = listener;
	}

	/**
	 * The list row is found by selectedPosition but the stored remote by selectedItem.id, so both
	 * must point at the same remote before this is called.
	 */
	public final void renameItem(String text) {

		RemoteInfo item = (RemoteInfo) items.get(selectedPosition);
		item.name = text;
		adapter.notifyDataSetChanged();
		AppState.deviceGroup.renameRemote(selectedItem.id, text);
	}

	public final void loadItems() {

		LeftFragmentDeleteTask deleteTask = new LeftFragmentDeleteTask(this);
		deleteTask.execute(new Integer[] { 0 });
	}

	/**
	 * Leaves only the add row and does not notify the adapter, so the list shows the change only
	 * on its next refresh.
	 */
	public final void resetItems() {

		items.clear();
		items.add(new RemoteInfo(0, 0, R.drawable.add, getResources().getString(R.string.add_rc), 0, (byte) 0, 0, 0));
	}

	public final void populateItems() {

		// Rebuilds from scratch, so repeated calls never duplicate rows and the add row stays at
		// index 0.
		items.clear();
		items.add(new RemoteInfo(0, 0, R.drawable.add, getResources().getString(R.string.add_rc), 0, (byte) 0, 0, 0));

		List groupItems = AppState.deviceGroup.getAllRemotes();

		for (Iterator i = groupItems.iterator(); i.hasNext();) {
			RemoteInfo item = (RemoteInfo) i.next();
			items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.left_frame_layout, null);

		menuItems.clear();
		menuItems.add(new LeftFragmentDeleteDialog(this));
		menuItems.add(new LeftFragmentCarrierDialog(this));
		menuItems.add(new LeftFragmentPropertyDialog(this));
		menuItems.add(new PopupItem(R.string.custom_cancel, R.layout.custom_dialog_cancel));

		listView = (ListView) view.findViewById(R.id.listView);

		adapter = new LeftFragmentAdapter(this, AppState.mainActivity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LeftMenuItemClickListener(this));
		listView.setOnItemLongClickListener(new LeftFragmentItemLongClickListener(this));

		// populateItems clears the list first, so this row is not doubled.
		items.add(new RemoteInfo(0, 0, R.drawable.add, getResources().getString(R.string.add_rc), 0, (byte) 0, 0, 0));

		populateItems();

		return view;
	}
}
