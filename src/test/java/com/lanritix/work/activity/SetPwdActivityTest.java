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
public class SetPwdActivityTest {
	@Test
	public void registersThePhoneWithThePassword() {
		SetPwdActivity a = Robolectric.buildActivity(SetPwdActivity.class, new Intent().putExtra("phone", "13900014004")).setup().get();
		((EditText) a.findViewById(R.id.setpwd_pwd)).setText("pass123");
		a.findViewById(R.id.setpwd_btn).performClick();
		until(() -> "注册成功".equals(BAccount.dialog()));
		assertEquals("pass123", StubServer.user("13900014004").get("password"));
		BAccount.ok();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LadingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("type", -1));
	}
}
