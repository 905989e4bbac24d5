// Stand-in for xUtils 2 (not served): the code has no xUtils view annotations, so there is nothing to inject.
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {
	public static void inject(Activity activity) {
	}
}
