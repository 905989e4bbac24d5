/*
 * Holds process-wide static state: a current activity, a person list, an IWXAPI handle, a running
 * price total, order strings, flags, and storage paths built from the external storage directory
 * when the class loads. Any code can read or change these fields, so their values depend on the
 * order of calls across the app.
 */
package com.lanritix.work.base;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.lanritix.work.sqlite.Person;

import java.util.ArrayList;
import java.util.List;

public class CacheData {
	public static Activity activity = null;
	public static ArrayList<Person> persons = new ArrayList<Person>();
	public static IWXAPI api;

	public static float Allprice = 0;

	/**
	 * Finishes each non-null activity registered in activityList, then ends the process with
	 * System.exit(0); activities that were never added to the list are not finished first.
	 */
	public void exitClient(Context context) {
		for (int i = 0; i < activityList.size(); i++) {
			if (null != activityList.get(i)) {
				activityList.get(i).finish();
			}
		}
		System.exit(0);
	}

	public static boolean TYPE = true;
	public static String allorder = null;// 全部订单
	public static String doorder = null;// 待完成订单
	public static String finishorder = null;// 完成订单
	public static String format24 = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Fixed once at class load from the external storage root, and each path ends with a slash so
	 * file names can be appended directly.
	 */
	public static final String IMAGES_CACHE = Environment
			.getExternalStorageDirectory().getPath() + "/lanritix/cache/images/";

	public static final String INFO_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/lanritix/info/";

	public static final String APK_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/lanritix/app/";

	public static boolean DEBUG = true;
	public static boolean isLogin = true;
	public static String moblieService = "13000000000";
	public static List<Activity> activityList = new ArrayList<Activity>();

}
