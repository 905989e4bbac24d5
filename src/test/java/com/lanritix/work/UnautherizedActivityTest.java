/*
 * Tests the profile screen UnautherizedActivity against StubServer. It covers the labels, the
 * dialogs that edit the WeChat id and nickname, the entries that open other screens, and the head
 * image change, either through camera and crop or through a gallery pick whose crop is cancelled.
 * Each test calls start first and reads server-side changes through the shared field u.
 */
package com.lanritix.work;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritix.activity.Protocol;
import com.lanritix.model.base.UserData;
import com.lanritix.ywd.Activity.BoundActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UnautherizedActivityTest {
	/**
	 * The server-side user map from the latest start call; tests read it back to see what the
	 * screen changed.
	 */
	static Map<String, Object> u;

	/**
	 * Creates the server user, applies kv as key-value pairs, saves the user locally and builds
	 * the screen. For example, (nicheng, 小明, bounds, 25) sets two fields. An odd-length kv throws
	 * ArrayIndexOutOfBoundsException at kv[i + 1].
	 */
	static UnautherizedActivity start(String phone, String... kv) {
		u = StubServer.newUser(phone, "pw");
		for (int i = 0; i < kv.length; i += 2) u.put(kv[i], kv[i + 1]);
		UserData.saveUserData(RuntimeEnvironment.getApplication(), phone, "pw", (String) u.get("id"), "1");
		return Robolectric.buildActivity(UnautherizedActivity.class).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the entry and returns the class name of the activity it started. Throws
	 * NullPointerException if nothing was started.
	 */
	static String started(Activity a, int entry) {
		a.findViewById(entry).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTheProfileAndChangesTheWeixin() {
		UnautherizedActivity a = start("13800101061", "nicheng", "小明", "bounds", "25");
		until(() -> "昵称：小明".equals(text(a, R.id.unauth_name)));
		assertEquals("账号：13800101061|微信：点击修改", text(a, R.id.unauth_hao) + "|" + text(a, R.id.unauth_weixin));

		a.findViewById(R.id.unauth_weixin).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("wx_xm");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "微信：wx_xm".equals(text(a, R.id.unauth_weixin)));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("wx_xm", u.get("weixin"));

		a.findViewById(R.id.unauth_name).performClick();
		d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("小红");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "昵称：小红".equals(text(a, R.id.unauth_name)));
		assertEquals("小红", u.get("nicheng"));

		a.findViewById(R.id.unauth_huabi).performClick();
		// The points entry passes the bounds value given to start, here 25, as its number extra.
		assertEquals("25", shadowOf(a).getNextStartedActivity().getStringExtra("number"));
		assertEquals(BoundActivity.class.getName(), started(a, R.id.unauth_username));
		assertEquals(Protocol.class.getName(), started(a, R.id.unauth_help));
	}

	@Test
	public void changesTheHeadImage() throws Exception {
		UnautherizedActivity a = start("13800101062");
		String before = (String) u.get("headerimg");
		a.findViewById(R.id.unauth_heard).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // 拍照
		for (int i = 0; i < 2; i++) { // the camera, then the crop, write their picture where they are told
			Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
			// Each request names its output file through EXTRA_OUTPUT. The test writes a 30x30
			// JPEG under files/pic using that URI's last path segment, then reports RESULT_OK.
			Uri out = next.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			try (FileOutputStream o = new FileOutputStream(new File(new File(a.getFilesDir(), "pic"), out.getLastPathSegment()))) {
				Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
			}
			shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
		}
		until(() -> "图片修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, before.equals(u.get("headerimg")));
	}

	@Test
	public void aCancelledCropUploadsNothing() {
		UnautherizedActivity a = start("13800101063");
		until(() -> true);
		String before = (String) u.get("headerimg");
		// Takes the toast count before the pick, so the final check shows the cancelled crop added
		// no toast at all, not just no success toast.
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.unauth_heard).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // 从相册选择
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		// The gallery result carries a content URI. The crop request that follows is answered
		// RESULT_CANCELED on the next line.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		until(() -> true);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(before, u.get("headerimg"));
	}
}
