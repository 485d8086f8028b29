package com.sylarex.router.exfilepicker;

import com.mirozo.smart.R;

/**
 * View ids inside a file row (layout exfilepicker_item).
 */
public final class ExResources {
	/**
	 * Rows look these ids up, so each must exist in exfilepicker_item.
	 */
	public static final int iconId = R.id.exfilepicker_icon;
	public static final int checkboxId = R.id.exfilepicker_checkbox;
	public static final int filenameTextViewId = R.id.exfilepicker_filename;
	public static final int fileSizeTextViewId = R.id.exfilepicker_filesize;
}
