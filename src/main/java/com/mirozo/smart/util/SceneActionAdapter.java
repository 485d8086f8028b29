/*
 * Turns a List of SceneAction objects into rows showing the name, the delay in seconds, the device
 * address and a code-type label. getView inflates a row once, keeps its views in an
 * ActionViewHolder tag, and refills recycled rows from that holder.
 */
package com.mirozo.smart.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirozo.smart.R;
import com.mirozo.smart.SceneSettingActivity;

import java.util.List;

/**
 * 该 Adapter 用于映射情景动作列表的数据
 *
 */
public final class SceneActionAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;

	/**
	 * This constructor leaves items, context and inflater null, so getCount and getView need the
	 * two-argument constructor.
	 */
	public SceneActionAdapter() {
		
	}
	
	public SceneActionAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		SceneAction action = (SceneAction) items.get(i);
		ActionViewHolder holder;
		
		// A null view means there is no row to recycle; otherwise the tag must be the
		// ActionViewHolder set here, or the cast fails.
		if (view == null) {
			view = inflater.inflate(R.layout.scene_study_item, null);
			holder = new ActionViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.textview_action_name);
			holder.delayView = (TextView) view.findViewById(R.id.textview_action_delay);
			holder.addressView = (TextView) view.findViewById(R.id.textview_action_addr);
			holder.codeView = (TextView) view.findViewById(R.id.textview_action_code);
			holder.statusView = (ImageView) view.findViewById(R.id.drag_handle);
			view.setTag(holder);
		} else
			holder = (ActionViewHolder) view.getTag();
		
		holder.nameView.setText(context.getText(R.string.text_action_name_header)
				+ action.getName());
		// For a delay of 5, the text is the delay header, then "5 ", then the seconds string.
		holder.delayView.setText(context.getText(R.string.text_action_delay_header)
				+ (String.format("%d ", action.getDelay())) 
				+context.getString(R.string.text_second));
		holder.addressView.setText(context.getText(R.string.text_action_device)
				+ action.getDeviceAddress());
		
		// Each of the four known types picks one label; any other actionType leaves the code text
		// as it was.
		if (action.actionType == SceneSettingActivity.CODE_TYPE_IR)
			holder.codeView.setText(context.getString(R.string.text_action_code)
				+ context.getString(R.string.text_code_ir));
		else if (action.actionType == SceneSettingActivity.CODE_TYPE_RF)
			holder.codeView.setText(context.getString(R.string.text_action_code)
				+ context.getString(R.string.text_code_rf));
		else if (action.actionType == SceneSettingActivity.CODE_TYPE_INVOKE)
			holder.codeView.setText(context.getString(R.string.text_action_code)
				+ context.getString(R.string.text_action_invoke));
		else if (action.actionType == SceneSettingActivity.CODE_TYPE_SWITCH)
			holder.codeView.setText(context.getString(R.string.text_action_code)
				+ context.getString(R.string.text_code_sw));
		
		return view;
	}
}
