/*
 * Resets a password through the captcha flow: the phone is checked and a code is sent, then the
 * code and the new password are submitted. The broken-answer test has both steps meet unreadable
 * answers first, then shows that a real send still works and that an unreadable reset answer
 * leaves the password unchanged.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
public class FindLoginActivityTest {
	@Test
	public void resetsThePasswordWithTheSentCaptcha() {
		// The user must exist before the reset flow can find the phone.
		StubServer.newUser("13900014005", "old123");
		FindLoginActivity a = Robolectric.buildActivity(FindLoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.find_phone)).setText("13900014005");
		a.findViewById(R.id.find_verify_btn).performClick();
		// StubServer.captcha has a code only once this send has succeeded.
		until(() -> "验证码已发至您的手机，请注意查收".equals(BAccount.dialog()));
		((EditText) a.findViewById(R.id.find_verify_edit)).setText(StubServer.captcha("13900014005"));
		((EditText) a.findViewById(R.id.find_pwd)).setText("new123");
		// The code read from the server and the new password go in one request.
		a.findViewById(R.id.find_btn).performClick();
		until(() -> "密码修改成功".equals(BAccount.dialog()));
		// The server record itself holds the new password, not just the screen.
		assertEquals("new123", StubServer.user("13900014005").get("password"));
	}

	@Test
	public void aBrokenAnswerIsNotTakenForTheLastOne() {
		// A phone different from the other test keeps the two users apart on the shared server.
		StubServer.newUser("13900014006", "old123");
		FindLoginActivity a = Robolectric.buildActivity(FindLoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.find_phone)).setText("13900014006");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// Only the check-and-send endpoint is broken here, so the send step fails before any
			// code exists.
			try (Answering e = unreadable.apply(StubServer.B + "user/checkResetUsername")) {
				a.findViewById(R.id.find_verify_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		// No dialog shows, so no broken answer was taken as a code having been sent.
		assertNull(BAccount.dialog());
		// The same button still sends a code once the answers are normal again.
		a.findViewById(R.id.find_verify_btn).performClick();
		until(() -> "验证码已发至您的手机，请注意查收".equals(BAccount.dialog()));
		((EditText) a.findViewById(R.id.find_verify_edit)).setText(StubServer.captcha("13900014006"));
		((EditText) a.findViewById(R.id.find_pwd)).setText("new123");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// With a valid code now in the field, only the final reset call is broken.
			try (Answering e = unreadable.apply(StubServer.B + "user/retrieve")) {
				a.findViewById(R.id.find_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertNull(BAccount.dialog()); // not 密码修改成功
		// The server still holds old123, so nothing broken reached the reset.
		assertEquals("old123", StubServer.user("13900014006").get("password"));
	}
}
