/*
 * Changes a password from the settings screen: a wrong old password is refused and the right one
 * changes it. Broken answers must show no dialog.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FixPasswordActivityTest {
	@Test
	public void changesThePasswordOnlyWithTheRightOldOne() {
		Map<String, Object> u = BAccount.login("13900014009", "pass123");
		FixPasswordActivity a = Robolectric.buildActivity(FixPasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.fixpwd_oldpwd)).setText("wrong1");
		((EditText) a.findViewById(R.id.fixpwd_newpwd)).setText("new456");
		// The old password is wrong1, not pass123, so the server must refuse the change.
		a.findViewById(R.id.fixpwd_btn).performClick();
		until(() -> "旧密码错误".equals(BAccount.dialog()));
		assertEquals("旧密码错误", BAccount.dialog());
		// The refused request leaves the server password unchanged.
		assertEquals("pass123", u.get("password"));

		// The error dialog is dismissed first, so the next BAccount.dialog() reads the new
		// message.
		BAccount.ok();
		((EditText) a.findViewById(R.id.fixpwd_oldpwd)).setText("pass123");
		// Only the old password field changes; new456 is still in the new password field.
		a.findViewById(R.id.fixpwd_btn).performClick();
		until(() -> "修改成功".equals(BAccount.dialog()));
		// The new password is on the server record after success.
		assertEquals("new456", u.get("password"));
	}

	@Test
	public void aBrokenAnswerShowsNothing() {
		BAccount.login("13900014010", "pass123");
		FixPasswordActivity a = Robolectric.buildActivity(FixPasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.fixpwd_oldpwd)).setText("pass123");
		((EditText) a.findViewById(R.id.fixpwd_newpwd)).setText("new456");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// Only the reset endpoint is broken, and each kind of answer is handled before the
			// next.
			try (Answering e = unreadable.apply(StubServer.B + "user/reset")) {
				a.findViewById(R.id.fixpwd_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		// Neither 旧密码错误 nor 修改成功 shows for any broken answer.
		assertNull(BAccount.dialog());
	}
}
