/*
 * Binds a WeChat login, given as intent extras, to a phone number already registered on the stub
 * server. The test asks for a verification code, types the code the stub recorded for that phone
 * and submits. It then checks that HomeActivity starts, that the user's stub record gained the
 * union id, and that the saved login belongs to that user.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanritix.activity.HomeActivity;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BoundWexActivityTest {
	@Test
	public void bindsTheWeChatLoginToARegisteredPhone() throws Exception {
		String phone = "13700110016";
		// The stub's user map is kept so later asserts can read fields the server adds to it.
		Map<String, Object> u = StubServer.newUser(phone, "pw");
		Intent wx = new Intent().putExtra("openid", "o-16").putExtra("unionid", "u-16").putExtra("nickname", "微信用户").putExtra("headimgurl", "");
		BoundWexActivity a = Robolectric.buildActivity(BoundWexActivity.class, wx).setup().get();
		((EditText) a.findViewById(R.id.bound_phone)).setText(phone);
		a.findViewById(R.id.bound_yzmbtn).performClick();
		// Waits until the stub has issued a code for this phone.
		until(() -> StubServer.captcha(phone) != null);

		((EditText) a.findViewById(R.id.bound_yzm)).setText(StubServer.captcha(phone));
		a.findViewById(R.id.bound_btn).performClick();
		// Only peeks, so the started intent is still there for the assert below.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("u-16", u.get("unionid"));
		UserData saved = UserData.saveGetUserData(RuntimeEnvironment.getApplication());
		assertEquals(u.get("id"), saved.getID());
		// A WeChat-bound login is saved with this fixed password rather than the account's own.
		assertEquals("weixinlogin", saved.getPassword());
	}
}
