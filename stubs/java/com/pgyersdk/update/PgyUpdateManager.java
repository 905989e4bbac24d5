// Stand-in for the Pgyer SDK (not rebuilt): crashes are not reported; the update check answers that no update is available.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
	public static void register(Activity activity, UpdateManagerListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::onNoUpdateAvailable);
	}

	public static void register(Activity activity, String appId, UpdateManagerListener listener) {
		register(activity, listener);
	}
}
