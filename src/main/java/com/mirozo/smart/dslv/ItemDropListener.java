package com.mirozo.smart.dslv;

/**
 * Told by a DragSortListView where a dragged row was dropped.
 */
public interface ItemDropListener {

	/**
	 * Both are adapter positions; they are equal when the row is dropped in place.
	 */
	void onDrop(int from, int to);
}
