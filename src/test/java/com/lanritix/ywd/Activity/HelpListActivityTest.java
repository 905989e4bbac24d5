/*
 * Logs a user in, opens the withdraw screen and taps its help item. The test then checks that
 * HelpListActivity is started and that its WebView loads HttpHelp's help-list address for "1",
 * whose stub page contains the withdrawal help.
 */
package com.lanritix.ywd.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HelpListActivityTest {
	@Test
	public void withdrawalsHelpShowsTheHelpPage() throws Exception {
		String id = (String) StubServer.newUser("13700110010", "pw").get("id");
		// The withdraw screen is opened with a logged-in user.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110010", "pw", id, "4");
		WithdrawActivity w = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		w.findViewById(R.id.title_right_text).performClick(); // 帮助
		Intent help = shadowOf(w).getNextStartedActivity();
		assertEquals(HelpListActivity.class.getName(), help.getComponent().getClassName());

		// The captured intent is reused so the help screen gets exactly the extras the withdraw
		// screen sent.
		HelpListActivity a = Robolectric.buildActivity(HelpListActivity.class, help).setup().get();
		String url = shadowOf((WebView) a.findViewById(R.id.helplist_webview)).getLastLoadedUrl();
		assertEquals(HttpHelp.HelpList("1"), url);
		// The path after the server base is answered by the stub directly.
		assertTrue(StubServer.call(url.substring(StubServer.url().length())).contains("提现帮助"));
	}
}
