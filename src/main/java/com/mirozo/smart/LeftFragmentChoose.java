/*
 * Shows the same list as the main side menu, an add entry followed by every remote in
 * AppState.deviceGroup, inside the choose activity. The list is built once in onCreateView. Taps
 * and long presses go to LeftFragmentChooseClickListener and LeftFragmentChooseLongClickListener,
 * which share items, selectedPosition and selectedItem with this fragment.
 */
package com.mirozo.smart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.ItemSelectListener;
import com.mirozo.smart.util.RemoteInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeftFragmentChoose extends Fragment implements OnClickListener {

	private ListView listView;

	int selectedPosition;

	List<RemoteInfo> items = new ArrayList();

	LeftFragmentChooseAdapter adapter;

	ItemSelectListener listener;

	RemoteInfo selectedItem;

	public final void setListener(ItemSelectListener listener) {

		this.listener = listener;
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

		listView = (ListView) view.findViewById(R.id.listView);

		// The adapter is bound to AppState.chooseActivity, which must be set before this view is
		// created.
		adapter = new LeftFragmentChooseAdapter(this, AppState.chooseActivity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LeftFragmentChooseClickListener(this));
		listView.setOnItemLongClickListener(new LeftFragmentChooseLongClickListener(this));

		// Row 0 is the "add remote" entry, so remote positions in this list are offset by one from
		// getAllRemotes.
		items.clear();
		items.add(new RemoteInfo(0, 0, R.drawable.add, getResources().getString(R.string.add_rc), 0, (byte) 0, 0, 0));

		List groupItems = AppState.deviceGroup.getAllRemotes();

		for (Iterator i = groupItems.iterator(); i.hasNext();) {
			RemoteInfo item = (RemoteInfo) i.next();
			items.add(item);
		}

		adapter.notifyDataSetChanged();

		return view;
	}

}
