/*
 * Turns package added or replaced broadcasts into message 303 carrying the package name, which the
 * manager's dispatch hands to doInstalledFinPack; removal broadcasts are ignored.
 */
package com.evnotor.ubk.sdk.core.pkgmg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.evnotor.ubk.sdk.b.Logger;

class PkgInstallReceiver extends BroadcastReceiver {

	static final String TAG = "PkgInstallReceiver";

	final PackageInstallManager owner;

	PkgInstallReceiver(PackageInstallManager ower) {
		this.owner = ower;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())
				|| "android.intent.action.PACKAGE_REPLACED".equals(intent.getAction())) {

			// 获取安装包名
			String pkg_added = intent.getDataString();
			// Strips the "package:" prefix, e.g. "package:com.x" becomes "com.x"; a string without
			// it, or no longer than it, is used unchanged.
			if (pkg_added != null && pkg_added.length() > "package:".length()
					&& pkg_added.contains("package:")) {
				pkg_added = intent.getDataString().substring(
						"package:".length());
			}
			Logger.b("PkgInstallReceiver", "install action: " + intent.getAction() + " pkg_added: " + pkg_added);
			// An empty or null name sends no message.
			if(!TextUtils.isEmpty(pkg_added)){
				Message message = new Message();
				message.what = 303;
				message.obj = pkg_added;
				owner.mAdContext.dispatchMessage(message);
			}

		}

	}

}
