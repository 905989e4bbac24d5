/*
 * Drives LandingActivity against StubServer along two paths: logging in with a known phone and
 * password, and registering with an SMS captcha. Both paths end when the activity finishes, with
 * the server's user id saved through UserData and HomeActivity as the next started screen. The
 * register path first submits a wrong code and checks that no user is created, then retries with
 * the code StubServer issued.
 */
package com.lanritix.work;

import static android.os.Looper.getMainLooper;
import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lanritix.activity.HomeActivity;
import com.lanritix.activity.Protocol;
import com.lanritix.model.base.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
	private static void type(LandingActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void logsInAndGoesHome() {
		String id = (String) StubServer.newUser("13966000001", "secret1").get("id");
		LandingActivity a = Robolectric.buildActivity(LandingActivity.class).setup().get();
		type(a, R.id.login_username_edt, "13966000001");
		type(a, R.id.login_password_edt, "secret1");
		a.findViewById(R.id.login_btn).performClick();
		until(a::isFinishing);
		assertEquals(id, UserData.saveGetUserData(a).getID());
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registersWithTheSentCaptcha() {
		String phone = "13966000002";
		LandingActivity a = Robolectric.buildActivity(LandingActivity.class).setup().get();
		a.findViewById(R.id.landing_register).performClick();
		// Runs the main looper's pending tasks after the register click, before the register
		// controls are looked up and clicked.
		shadowOf(getMainLooper()).idle();
		a.findViewById(R.id.regist_protocol).performClick();
		assertEquals(Protocol.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		type(a, R.id.regist_username_edt, phone);
		a.findViewById(R.id.regist_verify_btn).performClick();
		// The captcha request goes over the network, so the test waits until StubServer has a code
		// recorded for this phone.
		until(() -> StubServer.captcha(phone) != null);
		// The button text shows that the 60-second countdown started once the code was sent.
		assertEquals("60秒后重新获取", ((TextView) a.findViewById(R.id.regist_verify_btn)).getText().toString());
		type(a, R.id.regist_password_1, "secret2");
		type(a, R.id.regist_password_2, "secret2");

		// A fixed wrong code: the server must reject it with a toast and create no user for the
		// phone.
		type(a, R.id.regist_verify_edt, "000000");
		a.findViewById(R.id.regist_btn).performClick();
		until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(StubServer.user(phone));

		type(a, R.id.regist_verify_edt, StubServer.captcha(phone));
		a.findViewById(R.id.regist_btn).performClick();
		until(a::isFinishing);
		assertEquals("secret2", StubServer.user(phone).get("password"));
		assertEquals(StubServer.user(phone).get("id"), UserData.saveGetUserData(a).getID());
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
