// Stand-in for Tencent MTA analytics (not rebuilt): nothing is recorded.
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void trackCustomEvent(Context context, String event, String... args) {
	}
}
