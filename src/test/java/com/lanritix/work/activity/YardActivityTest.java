package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YardActivityTest {
	@Test
	public void theSentCaptchaLeadsToSettingThePassword() throws Exception {
		StubServer.call(StubServer.B + "user/checkUsername", "mobile", "13900014003");
		YardActivity a = Robolectric.buildActivity(YardActivity.class, new Intent().putExtra("phone", "13900014003")).setup().get();
		((EditText) a.findViewById(R.id.yard_number)).setText(StubServer.captcha("13900014003"));
		a.findViewById(R.id.yard_btn).performClick();
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900014003", next.getStringExtra("phone"));
	}
}
