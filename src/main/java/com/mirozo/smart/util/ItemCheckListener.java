/*
 * Callback that receives a CustomShapeView and its index when an item is checked.
 */
package com.mirozo.smart.util;

import com.mirozo.smart.views.CustomShapeView;

public interface ItemCheckListener
{
	void onItemChecked(CustomShapeView v, int index);		
}
