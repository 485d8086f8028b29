package com.mirozo.smart.util;

import android.graphics.Rect;

public final class ViewState {
	public ViewState() {
	}

	public int state;
	public int index;
	public int flags;
	public Rect bounds;
	public Rect rect;
}
