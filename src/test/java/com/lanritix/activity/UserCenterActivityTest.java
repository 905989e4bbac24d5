/*
 * Drives the user centre screen under Robolectric against StubServer. Each test seeds a server
 * user, saves its phone, password, id and member status through UserData, builds the activity, and
 * waits with until for the server's answers to reach the views. Most flows start with a click and
 * pass through a dialog or a started intent, whose result the test feeds back with receiveResult.
 * The test then checks the outcome on the server's user map, which the screen's requests change in
 * place. The static user field is set by open, so open must run before any assertion reads it.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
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
public class UserCenterActivityTest {
	/**
	 * Holds the map StubServer.newUser returned for the current test; later gets on it see what
	 * the screen wrote to the server, such as bounds, nicheng or headerimg.
	 */
	private static Map<String, Object> user;

	/**
	 * Returns only once the name line reads 昵称:小明, so every caller starts from a loaded screen;
	 * status is saved as the member status, where "1" is shown as 普通会员 and "4" as 认证会员.
	 */
	private static UserCenterActivity open(String phone, String status) {
		user = StubServer.newUser(phone, "secret");
		// The nickname is put on the record before the activity is built, so the first load
		// already carries it and the wait below can end.
		user.put("nicheng", "小明");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), phone, "secret", (String) user.get("id"), status);
		UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		until(() -> text(a, R.id.userName_text).equals("昵称:小明"));
		return a;
	}

	/**
	 * Throws ClassCastException if the id does not name a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheUserTakesDailyPointsAndRenames() {
		UserCenterActivity a = open("13966000020", "1");
		assertEquals("13966000020", text(a, R.id.userName_phone));
		assertEquals("普通会员", text(a, R.id.user_status));
		// The first sign-in must show 5 points on screen and leave "5" as bounds on the server
		// record.
		a.findViewById(R.id.usercenter_signIn_layout).performClick();
		until(() -> text(a, R.id.jifen).equals("5"));
		assertEquals("5", user.get("bounds"));
		// A second tap must be refused with a toast and leave bounds at "5", so the daily award is
		// not repeated.
		a.findViewById(R.id.usercenter_signIn_layout).performClick();
		until(() -> "已获取，请明天再来".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("5", user.get("bounds"));

		// Tapping the name opens a dialog whose view is the EditText; the positive button sends
		// the new nickname, and the wait covers the server round trip before the record is
		// checked.
		a.findViewById(R.id.userName_text).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("新昵称");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> text(a, R.id.userName_text).equals("昵称:新昵称"));
		assertEquals("新昵称", user.get("nicheng"));
	}

	@Test
	public void uploadsTheChosenHeadImage() throws Exception {
		UserCenterActivity a = open("13966000021", "1");
		a.findViewById(R.id.fragment_usercenter_icon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
		// Choosing the album starts a picker; answering it with a content uri makes the screen
		// start a crop intent next.
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		// Nothing runs the crop, so the test writes these bytes into files/pic under the last
		// segment of the crop's EXTRA_OUTPUT uri, then reports success with no data, so the upload
		// must read that file itself.
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(a.getFilesDir(), "pic/" + out.getLastPathSegment()).toPath(), png);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		// The upload is done once headerimg holds a URL containing /upload/; the path of that URL
		// must map in StubServer.files to exactly the bytes written.
		until(() -> String.valueOf(user.get("headerimg")).contains("/upload/"));
		assertArrayEquals(png, StubServer.files.get(new URI(String.valueOf(user.get("headerimg"))).getPath()));
	}

	@Test
	public void aCancelledCropUploadsNothing() {
		UserCenterActivity a = open("13966000024", "1");
		// The old headerimg and the toast count are taken before the flow, so the checks below can
		// show that nothing changed.
		String before = (String) user.get("headerimg");
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.fragment_usercenter_icon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		// The crop returns RESULT_CANCELED with no data; the trivial until gives queued work a
		// chance to run, so a stray upload or toast would be caught.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		until(() -> true);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(before, user.get("headerimg"));
	}

	@Test
	public void theLoggedOutPointsEntriesOpenNothing() {
		// The login is saved with every field empty; with it, neither points entry may start any
		// activity.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "", "", "", "");
		UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		until(() -> true);
		a.findViewById(R.id.myintegral).performClick();
		a.findViewById(R.id.usercenter_jifen_layout).performClick();
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void showsTheCartCountAndOpensOrdersRedPacketsAndPoints() throws Exception {
		// Builds its own user instead of calling open, so it can set 15 points and put one product
		// in the cart before the screen's first load.
		Map<String, Object> u = StubServer.newUser("13966000023", "secret");
		u.put("bounds", "15");
		StubServer.call(StubServer.A + "addproductcart", "userID", (String) u.get("id"), "productID", "1", "number", "1");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13966000023", "secret", (String) u.get("id"), "1");
		UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		// Both the cart badge and the points must arrive before clicking, since the points entry's
		// intent must carry the shown 15 as Integral.
		until(() -> text(a, R.id.Center_number).equals("1") && text(a, R.id.jifen).equals("15"));
		a.findViewById(R.id.usercenter_order_layout).performClick();
		assertEquals(UserCenterOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.usercenter_coupons_layout).performClick();
		assertEquals(UserCenterFootActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.usercenter_jifen_layout).performClick();
		Intent points = shadowOf(a).getNextStartedActivity();
		assertEquals(IntegralActivity.class.getName(), points.getComponent().getClassName());
		assertEquals("15", points.getStringExtra("Integral"));
	}

	@Test
	public void certifiedMemberAppliesForMoreCredit() {
		// Status "4" shows 认证会员; confirming the apply dialog must finish the screen, toast the
		// success text and leave exactly one apply record for this user on the server.
		UserCenterActivity a = open("13966000022", "4");
		assertEquals("认证会员", text(a, R.id.user_status));
		a.findViewById(R.id.usercenter_apply).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(a::isFinishing);
		assertEquals("申请成功，审核期限为30天！！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, StubServer.list("apply").stream().filter(m -> user.get("id").equals(m.get("userID"))).count());
	}
}
