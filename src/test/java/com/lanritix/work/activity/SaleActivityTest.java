/*
 * Checks that SaleActivity, opened with a category id, fills its grid with the category's products
 * and opens GoodsActivity for a tapped item. It also checks that an unreadable product answer
 * leaves the grid empty.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SaleActivityTest {
	@Test
	public void showsTheSalesProductsAndOpensOne() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SaleActivity.class).putExtra("id", "641");
		SaleActivity a = Robolectric.buildActivity(SaleActivity.class, in).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.sale_gridview);
		until(() -> grid.getAdapter().getCount() == 1);
		// A null view is enough here because the test expects the product to be picked by
		// position, so position 0 sends id 1004.
		grid.performItemClick(null, 0, 0);
		Intent goods = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1004", goods.getStringExtra("id"));
	}

	@Test
	public void aBrokenAnswerShowsNoProducts() {
		// One intent serves every pass, and each pass builds a new activity from it.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SaleActivity.class).putExtra("id", "641");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "index/categoryProduct")) {
				SaleActivity a = Robolectric.buildActivity(SaleActivity.class, in).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				assertEquals(0, ((GridView) a.findViewById(R.id.sale_gridview)).getAdapter().getCount());
			}
		}
	}
}
