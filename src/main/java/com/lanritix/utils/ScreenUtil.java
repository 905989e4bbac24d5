/*
 * Pixel measurements: the display height, and the vertical position of a view's bottom edge on
 * screen.
 */
package com.lanritix.utils;

import android.content.Context;
import android.view.View;

/**
 * 屏幕高度与控件在屏幕上的位置（像素）
 */
public class ScreenUtil {
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 控件底边在屏幕上的纵坐标 */
	public static int getScreenViewBottomHeight(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// location[1] is the top edge on screen, and adding the height gives the bottom, e.g. 300
		// + 48 = 348; a view not yet laid out has height 0.
		return location[1] + view.getHeight();
	}
}
