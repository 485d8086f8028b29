package com.mirozo.smart.settime;

/**
 * The whole numbers min to max as wheel items, so item i shows min + i.
 */
public class WheelRange extends StringWheelAdapter {

	public WheelRange(int min, int max) {
		super(numbers(min, max));
	}

	private static String[] numbers(int min, int max) {
		// Both ends are included: 0 and 59 give 60 labels; max equal to min - 1 gives none.
		String[] labels = new String[max - min + 1];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = Integer.toString(min + i);
		}
		return labels;
	}
}
