package com.mirozo.smart.util;

import android.content.Context;

/**
 * Converts between dp and pixels with the display's density, rounding to the nearest pixel.
 */
public final class DisplayUtil {
	public static int toPixels(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 11 dp at density 1.5 is 16.5, which gives 17 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int pxToDp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
