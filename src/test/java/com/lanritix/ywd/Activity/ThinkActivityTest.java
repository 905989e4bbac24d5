/*
 * Drives the owner's profile screen against StubServer. The first test seeds a user map and checks
 * the labels the screen fills. It then edits the nickname through a dialog, checking both the
 * label and the server record, and clicks each entry to compare the activity it starts. The second
 * test withholds the userdetail answer to show that the huabi_line entry starts nothing before the
 * profile has loaded. It then reloads the profile through onActivityResult and checks the extra
 * passed to the coin screen, the handling of a volume key and a cancelled crop.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.activity.Protocol;
import com.lanritix.activity.billsListActicity;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;
import com.lanritix.work.SphereActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThinkActivityTest {
	@Test
	public void showsTheOwnerChangesTheNicknameAndOpensItsEntries() throws Exception {
		Map<String, Object> u = StubServer.newUser("13700110015", "pw");
		u.put("nicheng", "小王");
		u.put("weixin", "wx_wang");
		u.put("credit", "1000");
		u.put("creditamount", "500");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110015", "pw", (String) u.get("id"), "4");

		ThinkActivity a = Robolectric.buildActivity(ThinkActivity.class).setup().get();
		TextView name = (TextView) a.findViewById(R.id.think_name);
		until(() -> "昵称：小王".equals(name.getText().toString()));
		assertEquals("账号：13700110015", ((TextView) a.findViewById(R.id.think_phone)).getText().toString());
		assertEquals("微信：wx_wang", ((TextView) a.findViewById(R.id.think_weixin)).getText().toString());
		// credit 1000 appears as given, while creditamount 500 is formatted to two decimals.
		assertEquals("￥1000", ((TextView) a.findViewById(R.id.ratify_moeny)).getText().toString());
		assertEquals("￥500.00", ((TextView) a.findViewById(R.id.remain_money)).getText().toString());

		name.performClick();
		// The latest AlertDialog is the one the name click opened, and its custom view is the
		// EditText that takes the new nickname.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("王老板");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> "昵称：王老板".equals(name.getText().toString()));
		// The map returned by newUser is the record the server changes, so the saved nickname
		// shows up in u directly.
		assertEquals("王老板", u.get("nicheng"));

		// Each pair maps an entry's view id to the activity class its click must start;
		// getNextStartedActivity removes the intent it returns, so each check sees only its own
		// click.
		Object[][] entries = { { R.id.think_pay, billsListActicity.class }, { R.id.think_username, BoundActivity.class }, { R.id.think_help, Protocol.class } };
		for (Object[] e : entries) {
			a.findViewById((Integer) e[0]).performClick();
			assertEquals(((Class<?>) e[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void coinEntryWaitsForTheProfileAndACancelledCropUploadsNothing() throws Exception {
		Map<String, Object> u = StubServer.newUser("13700110042", "pw");
		u.put("nicheng", "小李");
		u.put("bounds", "30");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110042", "pw", (String) u.get("id"), "4");

		String profile = StubServer.A + "userdetail";
		ThinkActivity a;
		try (Answering n = new Answering(profile, p -> null)) { // the profile does not come
			a = Robolectric.buildActivity(ThinkActivity.class).setup().get();
			until(() -> true);
			a.findViewById(R.id.huabi_line).performClick();
			assertNull(shadowOf(a).getNextStartedActivity());
		}
		// By now the Answering block has closed, so request code 1027 with RESULT_OK makes the
		// screen fetch the profile again and get the normal answer.
		a.onActivityResult(1027, Activity.RESULT_OK, null); // asks again
		until(() -> "昵称：小李".equals(((TextView) a.findViewById(R.id.think_name)).getText().toString()));
		a.findViewById(R.id.huabi_line).performClick();
		Intent coins = shadowOf(a).getNextStartedActivity();
		assertEquals(SphereActivity.class.getName(), coins.getComponent().getClassName());
		// The coin screen receives the user's bounds value, 30, as the string extra named number.
		assertEquals("30", coins.getStringExtra("number"));

		// The screen does not consume volume up, so onKeyDown must report it as unhandled.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		a.onActivityResult(3, Activity.RESULT_CANCELED, null); // back from the crop screen without a picture
		assertNull(ShadowDialog.getLatestDialog()); // no upload started
	}
}
