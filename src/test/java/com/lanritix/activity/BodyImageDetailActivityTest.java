/*
 * Checks that the image detail screen loads HttpHelp's detail page address for product 2 into its
 * WebView, and that the stub server serves a page there naming that product.
 */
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

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BodyImageDetailActivityTest {

	@Test
	public void loadsTheProductsDetailPage() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BodyImageDetailActivity.class).putExtra("productID", "2");
		BodyImageDetailActivity a = Robolectric.buildActivity(BodyImageDetailActivity.class, in).setup().get();
		String url = shadowOf((WebView) a.findViewById(R.id.Img_webView)).getLastLoadedUrl();
		assertEquals(HttpHelp.ImgUrl("2"), url);
		// Strips the stub's base address to get the path StubServer.call takes. The page must then
		// mention 休闲牛仔裤, product 2's name in the stub data.
		assertTrue(StubServer.call(url.substring(StubServer.url().length())).contains("休闲牛仔裤"));
	}
}
