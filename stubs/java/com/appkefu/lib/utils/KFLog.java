// Stand-in for appkefu customer-service chat (not rebuilt): no chat server; no chat opens.
package com.appkefu.lib.utils;

import android.util.Log;

public class KFLog {
	public static void d(String msg) {
		Log.d("KFLog", msg);
	}
}
