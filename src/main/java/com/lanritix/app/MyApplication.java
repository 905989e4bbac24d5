/*
 * Sets up app-wide services when the process starts: crash reporting through PgyCrashManager, the
 * WeChat IWXAPI kept in the static api field, UBKAd in debug mode, and the cache folders on
 * external storage. activityList is a shared static list that exitClient walks to finish each
 * activity before ending the process.
 */
package com.lanritix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.evnotor.ubk.sdk.api.UBKAd;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanritix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	public static IWXAPI api;
	/**
	 * Shared, static list of open activities; exitClient finishes only what has been added here.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Both paths sit under the external storage root, fixed when the class is loaded.
	 */
	public static final String IMAGES_CACHE = Environment
			.getExternalStorageDirectory().getPath() + "/lanritix/cache/images/";
	public static final String INFO_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/lanritix/info/";

	@Override
	public void onCreate() {
		super.onCreate();

		// 蒲公英appid
		String appId = "YOUR_PGYER_APP_ID";
		PgyCrashManager.register(this, appId);

		// Stored statically so other code can use the registered API once onCreate has run.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);// 创建微信API
		api.registerApp("YOUR_WECHAT_APP_ID");// app向微信注册

		UBKAd.initialize(this);// 初始化无米
		UBKAd.setDebug(true);// 设置为debug模式

		BuildFolder();// 创建文件夹
	}

	public void exitClient(Context context) {
		for (int i = 0; i < activityList.size(); i++) {
			if (null != activityList.get(i)) {
				activityList.get(i).finish();
			}
		}
		// Ends the whole process right after the activities are asked to finish.
		System.exit(0);
	}

	private void BuildFolder() {// 根据sd卡是否存在实现缓存
		// Folders are created only when checkSdCard reports true; mkdirs also makes any missing
		// parent folders, such as lanritix itself.
		if (Utils.newInstance().checkSdCard()) {
			File fileImage = new File(IMAGES_CACHE);
			if (!fileImage.exists()) {
				fileImage.mkdirs();
			}

			File fileInfo = new File(INFO_PATH);
			if (!fileInfo.exists()) {
				fileInfo.mkdirs();
			}
		}
	}
}
