/*
 * Tests FindpayActivity, which resets the pay password of the logged-in user. After a stub user is
 * created and its login saved, the screen must show that user's phone already filled in. It must
 * send a captcha on request. Given that captcha and the same new password twice, it must finish
 * and store the new pay password for the user.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindpayActivityTest {
	@Test
	public void resetsThePayPasswordWithACaptcha() {
		String phone = "13966000003";
		Map<String, Object> u = StubServer.newUser(phone, "secret3");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), phone, "secret3", (String) u.get("id"), "1");
		FindpayActivity a = Robolectric.buildActivity(FindpayActivity.class).setup().get();
		// The phone comes from the saved login, not from typing.
		assertEquals(phone, ((EditText) a.findViewById(R.id.find_username_edt)).getText().toString());
		a.findViewById(R.id.find_verify_btn).performClick();
		// The captcha exists only after the screen's request reaches the stub, so the test waits
		// for it.
		until(() -> StubServer.captcha(phone) != null);
		((EditText) a.findViewById(R.id.find_verify_edt)).setText(StubServer.captcha(phone));
		((EditText) a.findViewById(R.id.find_password_1)).setText("654321");
		((EditText) a.findViewById(R.id.find_password_2)).setText("654321");
		a.findViewById(R.id.find_btn).performClick();
		until(a::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The new pay password is read from the map that newUser returned for this user.
		assertEquals("654321", u.get("paypassword"));
	}
}
