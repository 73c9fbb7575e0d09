package com.mivorio.dev589682.app681961;

import android.content.Context;

final class ScreenUtils {
	static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Large screens (600 dp and wider on their shorter side) fit the column count to the grid's
	 * width.
	 */
	static boolean useAdaptiveColumns(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}
}
