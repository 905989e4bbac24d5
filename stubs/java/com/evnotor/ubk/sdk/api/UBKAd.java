// Stand-in for the UBK ad SDK entry points (not rebuilt): no ads are requested or shown.
package com.evnotor.ubk.sdk.api;

import android.content.Context;

public class UBKAd {
	public static void initialize(Context context) {
	}

	public static void setDebug(boolean debug) {
	}

	public static void requestAd(AdRequest request) {
	}
}
