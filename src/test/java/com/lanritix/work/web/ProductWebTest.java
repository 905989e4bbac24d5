/*
 * Checks that the product web page loads the address HttpHelp builds for a product id, and that
 * the stub server's page at that address names the product and shows its image. It also opens
 * PublicWeb with a title and address and checks that the title bar shows the title and the WebView
 * loads the address.
 */
package com.lanritix.work.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductWebTest {
	@Test
	public void productPageAndPublicPagesLoadTheirAddresses() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductWeb.class).putExtra("id", "1004");
		ProductWeb p = Robolectric.buildActivity(ProductWeb.class, in).setup().get();
		String url = shadowOf((WebView) p.findViewById(R.id.product_web)).getLastLoadedUrl();
		// The WebView is given exactly the address HttpHelp.product builds for id 1004.
		assertEquals(HttpHelp.product("1004"), url);
		// Dropping the server base leaves the path, which StubServer.call answers directly without
		// a real request.
		String page = StubServer.call(url.substring(StubServer.url().length()));
		// The page is passed as the assertion message so a failure shows what came back.
		assertTrue(page, page.contains("纯棉T恤</h3><img src=\"" + StubServer.url() + "/b/p1004.png\"/>"));

		in = new Intent(RuntimeEnvironment.getApplication(), PublicWeb.class).putExtra("title", "代理规则").putExtra("url", StubServer.url() + "/b/page/notice.html");
		PublicWeb w = Robolectric.buildActivity(PublicWeb.class, in).setup().get();
		assertEquals("代理规则", ((TextView) w.findViewById(R.id.title_content_show)).getText().toString());
		assertEquals(StubServer.url() + "/b/page/notice.html", shadowOf((WebView) w.findViewById(R.id.public_web)).getLastLoadedUrl());
	}
}
