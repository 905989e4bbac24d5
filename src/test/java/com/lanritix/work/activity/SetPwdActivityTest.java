/*
 * Checks SetPwdActivity, which takes a phone number in its extras. The first test toggles the
 * password's visibility and registers the phone with the typed password. The second test expects
 * the screen to stay as it is when the register answer can't be read. On success the test reads
 * the stored password back from StubServer, and after the dialog is confirmed it expects
 * LadingActivity to start with type 0.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest {
	@Test
	public void registersThePhoneWithThePassword() {
		SetPwdActivity a = Robolectric.buildActivity(SetPwdActivity.class, new Intent().putExtra("phone", "13900014004")).setup().get();
		EditText pwd = (EditText) a.findViewById(R.id.setpwd_pwd);
		a.findViewById(R.id.setpwd_type).performClick(); // 显示密码: still a text field
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		a.findViewById(R.id.setpwd_type).performClick();
		// A second click turns the field back to the hidden password type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
		pwd.setText("pass123");
		a.findViewById(R.id.setpwd_btn).performClick();
		until(() -> "注册成功".equals(BAccount.dialog()));
		assertEquals("pass123", StubServer.user("13900014004").get("password"));
		// The dialog is confirmed before the started activity is read.
		BAccount.ok();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LadingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("type", -1));
	}

	@Test
	public void anUnreadableAnswerKeepsTheScreen() {
		SetPwdActivity a = Robolectric.buildActivity(SetPwdActivity.class, new Intent().putExtra("phone", "13900015028")).setup().get();
		((EditText) a.findViewById(R.id.setpwd_pwd)).setText("pass123");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/register")) {
				a.findViewById(R.id.setpwd_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		// After every unreadable answer the test expects no dialog text and no started activity.
		assertNull(BAccount.dialog());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
