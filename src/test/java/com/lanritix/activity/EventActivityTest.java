/*
 * Opens EventActivity with a url and a title, the same extras the home banner passes, after
 * storing a login. It checks that the WebView loads exactly the given url. It also checks that the
 * title bar's right-hand action raises no toast while a user is logged in.
 */
package com.lanritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {
	@Test
	public void showsTheEventPageAndSharesItWhenLoggedIn() {
		String url = StubServer.url() + "/yuedian/huodong?id=1";
		Intent in = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("url", url).putExtra("title", "新人礼包");
		// The login is saved before the activity is built, so it is present when the right-hand
		// button is clicked.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800012004", "pw", "12004", "1");
		EventActivity a = Robolectric.buildActivity(EventActivity.class, in).setup().get();
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.huodong)).getLastLoadedUrl());
		a.findViewById(R.id.title_right_text).performClick();
		// No toast at all shows that the logged-in path was taken.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
