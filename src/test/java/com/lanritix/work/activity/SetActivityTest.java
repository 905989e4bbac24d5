/*
 * Walks SetActivity's settings entries in order: about, help, copying the service contact and
 * logging out. The help intent is passed to a real HelpWeb so the URL it loads can be checked.
 * Logout is checked last because it clears the saved user and finishes the screen.
 */
package com.lanritix.work.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanritix.activity.AboutUs;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.web.HelpWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
	@Test
	public void opensAboutAndHelpCopiesServiceAndLogsOut() {
		BAccount.login("13900014010", "pass123");
		SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
		a.findViewById(R.id.set_about).performClick();
		assertEquals(AboutUs.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.set_help).performClick();
		Intent help = shadowOf(a).getNextStartedActivity();
		WebView web = Robolectric.buildActivity(HelpWeb.class, help).setup().get().findViewById(R.id.public_web);
		// The help page is expected at StubServer's base URL plus /help.
		assertEquals(StubServer.url() + "/help", shadowOf(web).getLastLoadedUrl());

		a.findViewById(R.id.set_kefu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_copy_one).performClick();
		assertEquals("成功复制到剪贴板", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.set_edit).performClick();// 退出登录
		// After logout the saved customer id reads as empty, and LadingActivity is started in
		// place of this screen.
		assertEquals("", UserData.saveGetUserData(a).getCustomer_id());
		assertEquals(LadingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
