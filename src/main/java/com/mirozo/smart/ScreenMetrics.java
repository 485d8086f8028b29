package com.mirozo.smart;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen and page state shared by the main screen, the layout editor and the key picker: the
 * display size, the area below the header that holds a remote's pages, and the page counters.
 */
public final class ScreenMetrics {
	public static int screenWidth;
	public static int screenHeight;
	public static int contentWidth;
	public static int contentHeight;

	public static int currentPage;
	public static int pageCount = 3;
	/** Page count the layout editor works on and hands back to the main screen. */
	public static int editablePageCount = 3;
	public static int defaultPageCount = 3;
	public static int slotIndex;

	/** The key picker (MainActivityChoose) pages on its own. */
	public static int chooseCurrentPage;
	/**
	 * Kept apart from pageCount, so paging the picker leaves the main screen's page state alone.
	 */
	public static int choosePageCount = 3;

	/** Takes the display size; the content area starts as the whole display until measured. */
	public static void init(Context context) {
		// Pixels in the current orientation; the fields keep these values until init runs again.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = contentWidth = metrics.widthPixels;
		screenHeight = contentHeight = metrics.heightPixels;
	}
}
