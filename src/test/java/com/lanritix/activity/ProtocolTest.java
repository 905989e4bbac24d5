package com.lanritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lanritix.http.HttpHelp;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

/**
 * Opens the agreement screen, checks its web view loads HttpHelp.deal(), then fetches that same
 * page from the stub server to confirm it contains 服务协议.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
	@Test
	public void showsTheAgreementPage() throws Exception {
		Protocol p = Robolectric.buildActivity(Protocol.class).setup().get();
		assertEquals(HttpHelp.deal(), shadowOf((WebView) p.findViewById(R.id.protocol_webview)).getLastLoadedUrl());
		// The path is the deal URL with the stub server's base URL cut off the front, so the URL
		// must begin with StubServer.url().
		assertTrue(StubServer.call(HttpHelp.deal().substring(StubServer.url().length())).contains("服务协议"));
	}
}
