/*
 * Fills the picker's list from the activity's files list, inflating a fresh row for each position.
 * Each row's checkbox is checked by matching the file name against selectedFileNames. The icon is
 * a folder, a thumbnail for image and video extensions, or a plain file icon. Files also show a
 * size in the largest fitting unit. A thumbnail comes from the activity's cache when present;
 * otherwise a ThumbnailTask loads it and fills the cache.
 */
package com.sylarex.router.exfilepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

final class FileListAdapter extends BaseAdapter {

	final ExFilePickerActivity activity;
	
	private Context context;
	private int layoutResId;
	
	
	
	
	public FileListAdapter(ExFilePickerActivity activity, Context context, int layoutResId) {
		this.activity = activity;
		this.context = context;
		this.layoutResId = layoutResId;
	}
	
	/**
	 * Reads activity.files on every call, so the count reflects whatever the activity holds when
	 * the list refreshes.
	 */
	public final int getCount() { return activity.files.size(); }
	public final Object getItem(int position) { return activity.files.get(position); }
	public final long getItemId(int position) { return position; }
	
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		
		
		File item = (File) activity.files.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		// convertView is never reused; every call inflates a new row.
		View row = inflater.inflate(layoutResId, parent, false);
		ImageView imageView = (ImageView) row.findViewById(ExResources.iconId);
		CheckBox checkbox = (CheckBox) row.findViewById(ExResources.checkboxId);
		// Selection is matched by file name only, not by full path.
		if(activity.selectedFileNames.contains(item.getName())) {
			checkbox.setChecked(true);
			activity.updateItemSelection(row, true);
		}
		else {
			checkbox.setChecked(false);
			activity.updateItemSelection(row, false);
		}
		// The checkbox is only ever made visible here, never hidden, so outside multi-choice mode
		// its visibility is whatever the inflated layout sets.
		if(activity.multiChoiceMode == true) {
			checkbox.setVisibility(View.VISIBLE);
		}
		if (item.isDirectory()) 
		{
			imageView.setImageResource(DrawableResources.folderIcon);
		} 
		else 
		{
			// Below API level 5, every file gets the plain icon and no thumbnail is attempted.
			if (Build.VERSION.SDK_INT < 5) 
			{
				imageView.setImageResource(DrawableResources.fileIcon);
			} 
			else 
			{
				if (Arrays.asList(activity.videoExtensions).contains(ExFilePickerActivity.getExtension(item.getName())) || Arrays.asList(activity.imageExtensions).contains(ExFilePickerActivity.getExtension(item.getName()))) 
				{
					Bitmap thumbnail = activity.getCachedThumbnail(item.getAbsolutePath());
					
					if (thumbnail == null) 
					{
						// On a cache miss, the task loads the thumbnail off the UI thread and
						// later sets it on this row's icon.
						new ThumbnailTask(this, imageView).execute(new File[]{item});
					} 
					else 
					{
						imageView.setImageBitmap(thumbnail);
					}
				}
				else 
				{
					imageView.setImageResource(DrawableResources.fileIcon);
				}
			}
		}
		TextView filenameTextView = (TextView) row.findViewById(ExResources.filenameTextViewId);
		filenameTextView.setText(item.getName());
		TextView fileSizeTextView = (TextView) row.findViewById(ExResources.fileSizeTextViewId);
		if (fileSizeTextView != null) 
		{
			if (item.isFile()) 
			{			
				long size = item.length();	
				String sizeStr = "";
				final String[] units = activity.getResources().getStringArray(ArrayResources.sizeUnits);
				
				boolean flag = false;
				
				// Pick the largest unit (powers of 1024) that the size reaches
				for (int i = units.length - 1; i >= 0; i--) 
				{
					// Example: 3,000,000 bytes with four units. 1024^3 is too large, but 1024^2 =
					// 1,048,576 fits, so 3000000 / 1048576 ≈ 2.86 rounds to "3 " followed by
					// units[2].
					if (size >= Math.pow(1024, i)) 
					{
						long rounded = Math.round(size / Math.pow(1024, i));
						sizeStr = rounded + " " + units[i];
						flag = true;
						break;
					}
				}
				
				// Reached only for a size of 0, because 1024^0 = 1 matches any size of 1 byte or
				// more.
				if(!flag) {
					sizeStr = size + " " + units[0];
				}				
				
				fileSizeTextView.setText(sizeStr);
			} 
			else 
			{
				// Folders show an empty size.
				fileSizeTextView.setText("");
			}
		}
		return row;
	}
	
	
}
