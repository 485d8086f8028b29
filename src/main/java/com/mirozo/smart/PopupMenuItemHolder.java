package com.mirozo.smart;

import android.widget.TextView;

/**
 * Holds a popup row's TextView in the row's tag, so a recycled row can be refilled without
 * findViewById.
 */
final class PopupMenuItemHolder {
	final PopupMenuAdapter adapter;
	TextView label;

	private PopupMenuItemHolder(PopupMenuAdapter adapter1) {
		this.adapter = adapter1;
	}

	PopupMenuItemHolder(PopupMenuAdapter adapter1, byte ignored) {
		this(adapter1);
	}
}
