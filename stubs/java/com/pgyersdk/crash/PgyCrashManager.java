// Stand-in for the Pgyer SDK (not rebuilt): crashes are not reported; the update check answers that no update is available.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
	public static void register(Context context) {
	}

	public static void register(Context context, String appId) {
	}
}
