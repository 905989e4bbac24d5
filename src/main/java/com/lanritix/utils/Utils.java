/*
 * Static helpers for toasts, one shared progress dialog, private SharedPreferences, looking up
 * list rows, dialing, reading assets, app version info and dip-to-pixel conversion. The progress
 * dialog sits in a single static field: opening first closes any dialog still showing, and closing
 * always clears the field, so repeated opens leave at most one dialog from here on screen.
 * Failures when reading versions or assets are caught and turned into empty or zero results.
 */
package com.lanritix.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 通用工具：提示、进度框、本地保存、资源读取
 */
public class Utils {
	private static final Utils utils = new Utils();
	private static ProgressDialog progressDialog;

	public static Utils newInstance() {
		return utils;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void openPragressDialog(Context context, String msg) {
		// Dismisses any earlier dialog first, so the static field never loses track of one that is
		// still showing.
		closePragressDialog();
		// The dialog is indeterminate and can be cancelled with back, which leaves it in the field
		// until the next close.
		progressDialog = ProgressDialog.show(context, null, msg, true, true);
	}

	public static void closePragressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog is not showing, e.g. after the user cancelled it.
		progressDialog = null;
	}

	public static SharedPreferences getSaveData(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Nothing is stored until the caller commits or applies the returned editor.
	 */
	public static SharedPreferences.Editor saveData(Context context, String name) {
		return getSaveData(context, name).edit();
	}

	public static boolean checkSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 列表中第position行的视图（含未显示的行） */
	public static View getViewByPosition(int position, ListView listView) {
		int first = listView.getFirstVisiblePosition();
		// Index of the last attached row, e.g. first 10 with 5 children gives last 14.
		int last = first + listView.getChildCount() - 1;
		// With first 10 and last 14, position 12 maps to child 2, while position 20 is off screen
		// and takes the adapter branch.
		if (position < first || position > last) {
			// Rows that are off screen are built fresh by the adapter with no recycled view, so
			// the returned view is not attached to the list, and edits to it do not appear on
			// screen.
			return listView.getAdapter().getView(position, null, listView);
		}
		return listView.getChildAt(position - first);
	}

	public static void callMobile(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Starting an activity from a context that is not an Activity needs this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static String getFromAssets(Context context, String fileName) throws java.io.IOException {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Any failure, such as a missing asset, yields an empty string instead of an
			// exception.
			return "";
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Falls back to an empty string if the package lookup fails.
			return "";
		}
	}

	/** 11位手机号 */
	public static boolean checkMoblie(String mobile) {
		// matches tests the whole string: a 1 followed by exactly ten digits, so 11 characters in
		// total.
		return mobile.matches("1\\d{10}");
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static int dipTopx(Context context, float dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dip at density 1.5
		// gives 4.5 + 0.5 = 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
