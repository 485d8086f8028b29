/*
 * Callback that receives a CustomShapeView and its index for an item action.
 */
package com.mirozo.smart.util;

import com.mirozo.smart.views.CustomShapeView;

public interface ViewPositionListener
{
	void onItemAction(CustomShapeView v, int index);
}
