/*
 * Splash screen that first registers crash reporting and push, then asks PgyUpdateManager whether
 * a newer build exists before going on. Only the update callbacks lead to initView. No update, or
 * cancelling the update dialog, starts the logo fade, and after 1500 ms it opens GuideActivity or
 * MainActivity depending on a saved guide flag. Choosing update starts the download and leaves
 * this screen showing. The JPushInterface calls in onResume, onPause and onDestroy follow the
 * activity's own lifecycle.
 */
package com.lanritix.work.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.lanritix.work.R;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.utils.Utils;

public class WelcomeActivity extends ParentFragmentActivity {
	private LinearLayout logo;
	private AnimationSet animationSet;
	/**
	 * Version code of the installed app, compared with the published build's code in the update
	 * dialog.
	 */
	private int Code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		PgyCrashManager.register(this);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		CheckVersions();
	}

	private void CheckVersions() {
		new Utils();
		Code = Utils.getVersionCode(context);
		PgyUpdateManager.register(this, new UpdateManagerListener() {
			@Override
			public void onUpdateAvailable(String appBeanJson) {
				final AppBean appbean = getAppBeanFromString(appBeanJson);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(appbean.getReleaseNote());
				builder.setTitle("更新提示");
				// The dialog can't be dismissed by back or an outside touch, so the user has to
				// pick one of its buttons.
				builder.setCancelable(false);
				builder.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startDownloadTask(WelcomeActivity.this,
										appbean.getDownloadURL());
							}
						});
				// Cancelling is only offered when the published build is not newer
				if (Integer.valueOf(appbean.getVersionCode()) <= Code) {
					// Example: with Code 5, a published code of 6 leaves only the update button,
					// while a published 5 adds this cancel button, whose click continues into the
					// normal splash flow.
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									initView();
								}
							});
				}
				builder.create().show();
			}

			@Override
			public void onNoUpdateAvailable() {
				initView();
			}
		});
	}

	@Override
	public void initView() {
		logo = (LinearLayout) findViewById(R.id.logo);
		animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,
				R.anim.alpha);
		logo.startAnimation(animationSet);
		// After 1500 ms the next screen is chosen and started, and this activity is finished so it
		// is not left behind it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A guide state of 0, which is also the default when nothing was saved, sends the
				// user to GuideActivity; any other value goes to MainActivity with type 0.
				if (getSaveGuideState() == 0) {
					intent = new Intent(context, GuideActivity.class);
				} else {
					intent = new Intent(context, MainActivity.class);
					intent.putExtra("type", 0);
				}
				startActivity(intent);
				finish();
			}
		}, 1500);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	/**
	 * Reads the int saveGuideStateData from the saveGuideStateFile store through
	 * Utils.getSaveData, falling back to 0.
	 */
	private int getSaveGuideState() {
		return Utils.getSaveData(context, "saveGuideStateFile").getInt(
				"saveGuideStateData", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JPushInterface.onKillProcess(this);
	}
}
