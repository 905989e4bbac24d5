/*
 * Drives the product page for item 1003 in Robolectric against the stub server, covering the local
 * cart count after repeated adds and the share button before and after the product has loaded.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.sqlite.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BodyActivityTest {
	@Test
	public void addingAProductWithoutOptionsAgainRaisesItsLine() {
		Application app = RuntimeEnvironment.getApplication();
		// The product id travels as the "id" string extra, which the screen uses to request its
		// detail.
		BodyActivity a = Robolectric.buildActivity(BodyActivity.class, new Intent(app, BodyActivity.class).putExtra("id", "1003")).setup().get();
		TextView name = (TextView) a.findViewById(R.id.test2_name);
		// The name view fills in only after the detail answer arrives; clicking earlier would act
		// on an empty product.
		until(() -> name.getText().length() > 0);
		// Each pass opens the option popup and confirms it at once, since this product has no
		// options to pick; two passes must raise one cart line to 2, not add a second line.
		for (int i = 0; i < 2; i++) {
			a.findViewById(R.id.test2_finish).performClick();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_ok).performClick();
		}
		assertEquals(2, new DBManager(app).getNum("1003"));
		assertEquals("2", ((TextView) a.findViewById(R.id.test2_num)).getText().toString());
		// By this point the product has loaded, so share opens its dialog rather than the loading
		// toast.
		a.findViewById(R.id.test2_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sharingWaitsForTheProduct() {
		Application app = RuntimeEnvironment.getApplication();
		// For the length of the try, the product/detail endpoint answers with an error page, so
		// the screen never gets a product.
		try (Answering e = Answering.errorPage(StubServer.B + "product/detail")) {
			BodyActivity a = Robolectric.buildActivity(BodyActivity.class, new Intent(app, BodyActivity.class).putExtra("id", "1003")).setup().get();
			// The wait ends once HttpHelp.progressDialog is null again, meaning the failed request
			// has been handled.
			until(() -> HttpHelp.progressDialog == null);
			a.findViewById(R.id.test2_share).performClick();
			assertEquals("数据加载中", ShadowToast.getTextOfLatestToast());
		}
	}
}
