/*
 * Tests the login-password reset of FindDlActivity. A class-level setup starts the stub server and
 * registers one user through the stub's own captcha and register routes, with a known old
 * password. The test asks the screen for a captcha and first tries a wrong code, then the sent
 * one. After each try it checks the password the stub stores.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanritix.work.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindDlActivityTest {
	/**
	 * Shared by the setup and the test; the user is registered once for the whole class.
	 */
	static final String PHONE = "13800001111";

	@BeforeClass
	public static void registerUser() throws Exception {
		// Started here because the register calls below need the stub running before any activity
		// exists.
		StubServer.start();
		StubServer.call(StubServer.A + "sendCaptcha", "mobile", PHONE);
		StubServer.call(StubServer.A + "register", "mobile", PHONE, "captcha", StubServer.captcha(PHONE), "password", "oldpw1");
	}

	@Test
	public void resetsPasswordWithTheSentCaptcha() throws Exception {
		FindDlActivity a = Robolectric.buildActivity(FindDlActivity.class).setup().get();
		// The registration captcha is removed first, so the wait below can only pass on a new
		// captcha sent by the screen's button.
		StubServer.captchas.remove(PHONE);
		((EditText) a.findViewById(R.id.Dl_username_edt)).setText(PHONE);
		a.findViewById(R.id.Dl_verify_btn).performClick();
		until(() -> StubServer.captcha(PHONE) != null);
		((EditText) a.findViewById(R.id.Dl_password_1)).setText("newpw1");
		((EditText) a.findViewById(R.id.Dl_password_2)).setText("newpw1");

		((EditText) a.findViewById(R.id.Dl_verify_edt)).setText("000000");
		// A wrong code is rejected with a toast and leaves the stored password unchanged.
		a.findViewById(R.id.Dl_btn).performClick();
		until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("oldpw1", StubServer.user(PHONE).get("password"));

		((EditText) a.findViewById(R.id.Dl_verify_edt)).setText(StubServer.captcha(PHONE));
		// Submitting again with the code that was really sent changes the password and finishes
		// the screen.
		a.findViewById(R.id.Dl_btn).performClick();
		until(a::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpw1", StubServer.user(PHONE).get("password"));
		assertTrue(a.isFinishing());
	}
}
