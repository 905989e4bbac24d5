package com.lanritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanritix.http.HttpHelp;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

/**
 * Opens article 1 in the strategy screen and checks the web view loads HttpHelp.strategy("1"). It
 * also checks that the stub page calls myjs.passIdToApp and that calling the registered myjs
 * interface opens the product detail; sharing without a login only toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyActivityTest {
	@Test
	public void showsTheArticlePageWhoseProductLinksOpenTheProduct() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), StrategyActivity.class).putExtra("id", "1");
		StrategyActivity a = Robolectric.buildActivity(StrategyActivity.class, in).setup().get();
		WebView web = (WebView) a.findViewById(R.id.Home_webView);
		assertEquals(HttpHelp.strategy("1"), shadowOf(web).getLastLoadedUrl());
		// The stub page is fetched to show it calls the bridge with product 2; the call is then
		// made by hand, since the shadow WebView runs no script.
		assertTrue(StubServer.call("/yuedian/daogou_android?id=1").contains("myjs.passIdToApp('2')"));
		((StrategyActivity.scriptInterface) shadowOf(web).getJavascriptInterface("myjs")).passIdToApp("2");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BodyDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("commodity"));

		// No user is saved in this test, so the share button answers with the login toast.
		a.findViewById(R.id.title_right_text).performClick();
		assertEquals("登陆后分享可以收获更多小伙伴哦！", ShadowToast.getTextOfLatestToast());
	}
}
