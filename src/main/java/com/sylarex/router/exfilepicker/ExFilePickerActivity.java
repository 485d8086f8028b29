/*
 * Keeps one folder's filtered, sorted entries in a list that the adapter draws and that taps index
 * by position. A folder tap reloads that list; a file tap either returns at once or toggles the
 * file's name in the selection. The selection is emptied on every folder change, so a result only
 * ever names files of currentDirectory.
 */
package com.sylarex.router.exfilepicker;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.LruCache;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mirozo.smart.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the folders and files of external storage; a tap opens a folder or picks a file. With the
 * extra OnlyOneItem the first picked file is returned at once, else files are checked and the OK
 * button returns them. FilterListed limits the files shown to those extensions. The result is an
 * ExFilePickerParcelObject under its canonical class name.
 */
public class ExFilePickerActivity extends ListActivity implements View.OnClickListener {

	final String[] videoExtensions = {"3gp", "avi", "mkv", "mov", "mp4", "wmv"};
	final String[] imageExtensions = {"bmp", "gif", "jpeg", "jpg", "png"};
	/**
	 * Row positions in the adapter index this list directly, so its order must match what is
	 * drawn.
	 */
	List files = new ArrayList();
	/**
	 * Holds bare file names, not paths; returnSelection joins them with currentDirectory.
	 */
	List selectedFileNames = new ArrayList();
	boolean multiChoiceMode;
	private String[] filterListed;
	private File startDirectory;
	private File currentDirectory;
	private FileListAdapter adapter;
	/**
	 * Without an overridden sizeOf, the limit of 64 counts bitmaps, keyed by path.
	 */
	private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(64);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exfilepicker_list);
		// If the extra is absent, the picker is multi-choice and shows the OK button.
		multiChoiceMode = !getIntent().getBooleanExtra("OnlyOneItem", false);
		filterListed = getIntent().getStringArrayExtra("FilterListed");
		View ok = findViewById(R.id.exfilepicker_ok);
		ok.setVisibility(multiChoiceMode ? View.VISIBLE : View.GONE);
		ok.setOnClickListener(this);
		adapter = new FileListAdapter(this, this, R.layout.exfilepicker_item);
		setListAdapter(adapter);
		startDirectory = Environment.getExternalStorageDirectory();
		readDirectory(startDirectory);
	}

	private void readDirectory(File directory) {
		currentDirectory = directory;
		files.clear();
		selectedFileNames.clear();
		// listFiles gives null for an unreadable folder; the list then stays empty.
		File[] list = directory.listFiles();
		if (list != null) {
			for (File file : list) {
				// Folders always pass. Since getExtension lowercases, filter entries must be
				// lowercase: "Photo.JPG" matches "jpg" but not "JPG".
				if (file.isDirectory() || filterListed == null || Arrays.asList(filterListed).contains(getExtension(file.getName()))) {
					files.add(file);
				}
			}
		}
		// Folders first, then by name.
		Collections.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					// A folder sorts before any file, whatever the names.
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		((TextView) findViewById(R.id.exfilepicker_path)).setText(directory.getAbsolutePath());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView list, View row, int position, long id) {
		File file = (File) files.get(position);
		if (file.isDirectory()) {
			readDirectory(file);
		} else if (!multiChoiceMode) {
			selectedFileNames.add(file.getName());
			returnSelection();
		} else {
			// remove returns true if the name was already there, so a second tap unchecks it and a
			// first tap adds it.
			boolean selected = !selectedFileNames.remove(file.getName());
			if (selected) {
				selectedFileNames.add(file.getName());
			}
			((CheckBox) row.findViewById(ExResources.checkboxId)).setChecked(selected);
			updateItemSelection(row, selected);
		}
	}

	public void onClick(View view) {
		returnSelection();
	}

	private void returnSelection() {
		Intent data = new Intent();
		data.putExtra(ExFilePickerParcelObject.class.getCanonicalName(), new ExFilePickerParcelObject(
				currentDirectory.getAbsolutePath() + "/", new ArrayList(selectedFileNames), selectedFileNames.size()));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes up a folder, and leaves without a result from the first one.
		if (currentDirectory.equals(startDirectory)) {
			super.onBackPressed();
		} else {
			readDirectory(currentDirectory.getParentFile());
		}
	}

	void updateItemSelection(View row, boolean selected) {
		// A value of 0 makes unselected rows fully transparent.
		row.setBackgroundColor(selected ? 0x4033b5e5 : 0);
	}

	Bitmap getCachedThumbnail(String path) {
		return thumbnails.get(path);
	}

	void cacheThumbnail(String path, Bitmap bitmap) {
		thumbnails.put(path, bitmap);
	}

	static String getExtension(String name) {
		int dot = name.lastIndexOf('.');
		// "a.tar.GZ" gives "gz", "README" gives "", and "a." gives "".
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
	}
}
