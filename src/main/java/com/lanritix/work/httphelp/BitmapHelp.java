/*
 * Keeps one process-wide xUtils BitmapUtils, created lazily from the first Context passed in and
 * backed by the CacheData.IMAGES_CACHE directory.
 */
package com.lanritix.work.httphelp;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.work.base.CacheData;

public class BitmapHelp {
	public static BitmapUtils bitmapUtils;

	/**
	 * The first caller's Context is kept for good, because later calls return the same instance
	 * and ignore their argument.
	 */
	public static BitmapUtils newInstance(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context, CacheData.IMAGES_CACHE);
		}
		return bitmapUtils;

	}

	private BitmapHelp() {

	}
}
