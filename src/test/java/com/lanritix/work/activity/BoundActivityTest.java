/*
 * Binds a new phone number to a logged-in user, first asking the server to send a captcha and then
 * submitting the code. The flow runs once against real stub answers, and once with both endpoints
 * unreadable.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.EditText;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BoundActivityTest {
	@Test
	public void bindsANewPhoneWithItsCaptcha() {
		// The returned map is the server's own user record, so a later identity check can tell
		// whether the user was moved or copied.
		Map<String, Object> u = BAccount.login("13900014006", "pass123");
		BoundActivity a = Robolectric.buildActivity(BoundActivity.class).setup().get();
		((EditText) a.findViewById(R.id.bound_phone)).setText("13900014016");
		a.findViewById(R.id.bound_verify_btn).performClick();
		// The captcha must be sent before StubServer.captcha can return a code for the new phone.
		until(() -> "验证码已发至您的手机，请注意查收".equals(BAccount.dialog()));
		((EditText) a.findViewById(R.id.bound_verify_edit)).setText(StubServer.captcha("13900014016"));
		a.findViewById(R.id.title_right_text).performClick();// 完成
		// The success message may carry more text, so only its start is compared.
		until(() -> BAccount.dialog() != null && BAccount.dialog().startsWith("手机绑定成功"));
		// assertSame proves the existing user is now found under the new phone; a newly created
		// user would fail this.
		assertSame(u, StubServer.user("13900014016"));
		// The locally stored phone is checked after OK is pressed on the success dialog.
		BAccount.ok();
		assertEquals("13900014016", UserData.saveGetUserData(a).getPhone());
	}

	@Test
	public void unreadableAnswersKeepTheScreen() {
		BAccount.login("13900015025", "pass123");
		BoundActivity a = Robolectric.buildActivity(BoundActivity.class).setup().get();
		((EditText) a.findViewById(R.id.bound_phone)).setText("13900015026");
		((EditText) a.findViewById(R.id.bound_verify_edit)).setText("123456");
		// Each entry builds a different kind of unreadable answer for a given URL, so the same
		// clicks run once per kind.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// Both resources are scoped to this try, so the send and the bind request each meet
			// the same kind of unreadable answer.
			try (Answering send = unreadable.apply(StubServer.B + "user/checkBindMobile"); Answering bind = unreadable.apply(StubServer.B + "user/bindMobile")) {
				a.findViewById(R.id.bound_verify_btn).performClick();
				// Waits for the send request to be handled before the bind click, so the two
				// requests never overlap.
				until(() -> HttpHelp.progressDialog == null);
				a.findViewById(R.id.title_right_text).performClick();// 完成
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		// No message dialog at all means neither the success nor any error dialog was taken from
		// the bad answers.
		assertNull(BAccount.dialog());
		assertNull(StubServer.user("13900015026"));
	}
}
