/*
 * Base for popup menu entries: holds the title string and row layout resources that
 * PopupDialogFactory reads, plus an onAction that does nothing here and that subclasses override.
 */
package com.mirozo.smart.custom;

/**
 * Object implementing the desired action for this item.
 * 
 * 
 */
public class PopupItem {

	private int titleRes;
    private int layoutRes;

	public PopupItem(int titleRes, int layoutRes) {
		this.titleRes = titleRes;
		this.layoutRes = layoutRes;
	}

	public void onAction() {
		
	}

	public final int getTitleRes() {
		return this.titleRes;
	}

	public final int getLayoutRes() {
		return this.layoutRes;
	}
}
