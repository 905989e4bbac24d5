// Stand-in for the Pgyer SDK (not rebuilt): crashes are not reported; the update check answers that no update is available.
package com.pgyersdk.update;

import android.app.Activity;

import com.pgyersdk.javabean.AppBean;

public abstract class UpdateManagerListener {
	public abstract void onUpdateAvailable(String appBeanJson);

	public abstract void onNoUpdateAvailable();

	public static AppBean getAppBeanFromString(String appBeanJson) {
		return new AppBean();
	}

	public static void startDownloadTask(Activity activity, String downloadUrl) {
	}
}
