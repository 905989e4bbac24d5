/*
 * Checks the detail page for a sold-out product, and that share asks the user to wait when the
 * product never loads.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BodyDetailActivityTest {
	@Test
	public void showsASoldOutProductWithItsPageAndRecommendations() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BodyDetailActivity.class).putExtra("id", "1002");
		BodyDetailActivity a = Robolectric.buildActivity(BodyDetailActivity.class, in).setup().get();
		TextView finish = (TextView) a.findViewById(R.id.bodydetail_finish);
		// The button text changes to 库存不足 only after the detail answer arrives, so this wait also
		// waits for the whole load.
		until(() -> "库存不足".equals(finish.getText().toString()));
		assertFalse(finish.isEnabled());
		assertEquals("老人手机", ((TextView) a.findViewById(R.id.bodydetail_name)).getText().toString());
		// The sliding view gets one child per recommended product; 3 is what the stub server
		// returns for 1002.
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.bodydetail_slidingview)).getChildCount());
		// The web view must load the page URL built by HttpHelp.product for the same id.
		assertEquals(HttpHelp.product("1002"), shadowOf((WebView) a.findViewById(R.id.bodydetail_web)).getLastLoadedUrl());
	}

	@Test
	public void sharingWaitsForAProduct() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BodyDetailActivity.class).putExtra("id", "9999"); // no such product
		BodyDetailActivity a = Robolectric.buildActivity(BodyDetailActivity.class, in).setup().get();
		// The lookup fails for 9999, and the wait ends once the progress dialog has been cleared.
		until(() -> HttpHelp.progressDialog == null);
		a.findViewById(R.id.bodydetail_share).performClick();
		assertEquals("数据加载中", ShadowToast.getTextOfLatestToast());
	}
}
