/*
 * Covers both modes of the login screen, chosen by the int type extra: type 0 logs in with phone
 * and password, and type 1 sends a registration captcha. Both tests send unreadable answers to
 * check that no stale result is acted on.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LadingActivityTest {
	@Test
	public void logsInAndKeepsTheCustomer() {
		// The server-side user id is kept to check what the screen stores after login.
		String id = (String) StubServer.newUser("13900014001", "secret1").get("id");
		// The type extra is the int 0 here, not a string.
		LadingActivity a = Robolectric.buildActivity(LadingActivity.class, new Intent().putExtra("type", 0)).setup().get();
		a.findViewById(R.id.login_weixin).performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());// 没有微信

		((EditText) a.findViewById(R.id.login_phone)).setText("13900014001");
		((EditText) a.findViewById(R.id.login_pwd)).setText("wrong");
		// The wrong password must bring up 密码错误 from the server answer.
		a.findViewById(R.id.login_btn).performClick();
		until(() -> "密码错误".equals(BAccount.dialog()));
		// The error dialog is dismissed so that no dialog is showing before the broken answers are
		// sent.
		BAccount.ok();
		// Each broken answer is sent with the wrong password still in the field.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/login")) {
				a.findViewById(R.id.login_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // not 密码错误 again
		((EditText) a.findViewById(R.id.login_pwd)).setText("secret1");
		// With normal answers again, the right password finishes the activity.
		a.findViewById(R.id.login_btn).performClick();
		until(a::isFinishing);
		UserData u = UserData.saveGetUserData(a);
		// The stored customer id is the server's user id.
		assertEquals(id, u.getCustomer_id());
		assertEquals("13900014001", u.getPhone());
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerSendsACaptchaAndAsksForIt() {
		// Type 1 opens the registration mode.
		LadingActivity a = Robolectric.buildActivity(LadingActivity.class, new Intent().putExtra("type", 1)).setup().get();
		((EditText) a.findViewById(R.id.registe_phone)).setText("13900014002");
		a.findViewById(R.id.registe_btn).performClick();
		// The next screen starts only after the server has answered, so the test polls without
		// consuming the intent.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(YardActivity.class.getName(), next.getComponent().getClassName());
		// The phone is handed to YardActivity as the "phone" extra.
		assertEquals("13900014002", next.getStringExtra("phone"));
		// The server now holds a captcha for this phone.
		assertTrue(StubServer.captcha("13900014002") != null);
		((EditText) a.findViewById(R.id.registe_phone)).setText("13900014004");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// A second phone, 13900014004, is tried while the username check is broken.
			try (Answering e = unreadable.apply(StubServer.B + "user/checkUsername")) {
				a.findViewById(R.id.registe_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertNull(shadowOf(a).getNextStartedActivity()); // no code was sent to this phone
	}
}
