/*
 * Starts PayToActivity with a StubServer page URL in the url extra. It checks that the title bar
 * shows the fixed title 现金分期 and that the WebView's last loaded URL is exactly that extra,
 * unchanged.
 */
package com.lanritix.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayToActivityTest {
	@Test
	public void loadsThePageItIsGiven() {
		String url = StubServer.url() + "/xtd/account?userID=1";
		PayToActivity a = Robolectric.buildActivity(PayToActivity.class, new Intent().putExtra("url", url)).setup().get();
		assertEquals("现金分期", ((TextView) a.findViewById(R.id.title_content_show)).getText().toString());
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.payto_web)).getLastLoadedUrl());
	}
}
