/*
 * Lazily creates one xUtils BitmapUtils on the first call, using the application's image cache
 * path, then returns that same instance on every later call.
 */
package com.lanritix.http;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.app.MyApplication;

public class BitmapHelp {
	public static BitmapUtils bitmapUtils;
	public static BitmapUtils newInstance(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context, MyApplication.IMAGES_CACHE);
		}
		return bitmapUtils;
	}
	private BitmapHelp() {
		
	}
}
