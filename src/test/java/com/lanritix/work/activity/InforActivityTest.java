/*
 * Checks the account screen for a user logged in by phone, and that each row opens its editor or,
 * for the third-party login, ends with a cancel toast.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InforActivityTest {
	@Test
	public void showsTheBindingsAndOpensTheEditors() {
		// Logging in with a phone saves it locally, so the phone row reads as bound.
		BAccount.login("13900014007", "pass123");
		// The type extra is the string "0".
		InforActivity a = Robolectric.buildActivity(InforActivity.class, new Intent().putExtra("type", "0")).setup().get();
		assertEquals("未绑定", ((TextView) a.findViewById(R.id.info_wx)).getText().toString());
		assertEquals("已绑定", ((TextView) a.findViewById(R.id.info_phone_status)).getText().toString());
		a.findViewById(R.id.info_fixinfo).performClick();
		// Each row starts one editor activity, read back in order from the started intents.
		assertEquals(FixNameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.info_fixpwd).performClick();
		assertEquals(FixPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.info_weixin).performClick();// 微信授权：没有微信
		// The toast comes asynchronously after the authorisation attempt, so the test waits for
		// any toast first.
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
	}
}
