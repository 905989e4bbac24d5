/*
 * Loads category 631 into a grid, then re-sorts it by price, filters it to in-stock items and
 * opens a product. Each sort or filter click sends a new product request, and each test waits on
 * the grid's item count before checking its order.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.entity.products;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommodityListTest {
	/**
	 * Reads the id of the product in grid position 0, which shows the current sort order.
	 */
	private static String first(GridView g) {
		return ((products) g.getAdapter().getItem(0)).getProduct_id();
	}

	@Test
	public void listsACategorySortedOrInStockAndOpensAProduct() {
		// Category 631 holds products 1001 and 1002 on the stub server.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CommodityList.class).putExtra("id", "631");
		CommodityList a = Robolectric.buildActivity(CommodityList.class, in).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.commodity_gridview);
		// The default order puts 1001 first.
		until(() -> grid.getAdapter().getCount() == 2);
		assertEquals("1001", first(grid));
		a.findViewById(R.id.commodity_price).performClick(); // cheapest first
		// The count stays 2 after the re-sort, so this wait passes at once if the old list is
		// still shown; the next assertion is what checks the new order.
		until(() -> grid.getAdapter().getCount() == 2);
		assertEquals("1002", first(grid));
		a.findViewById(R.id.commodity_stock).performClick(); // 1002 is sold out
		// The filtered list drops to 1 item, which proves the new answer has arrived.
		until(() -> grid.getAdapter().getCount() == 1);
		assertEquals("1001", first(grid));

		// The position and id are both 0, so the click opens the only product left, 1001.
		grid.performItemClick(null, 0, 0);
		// The product is opened by an intent to GoodsActivity with its id as the "id" extra.
		Intent goods = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1001", goods.getStringExtra("id"));
	}

	@Test
	public void aBrokenAnswerAddsNoOldProducts() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CommodityList.class).putExtra("id", "631");
		CommodityList a = Robolectric.buildActivity(CommodityList.class, in).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.commodity_gridview);
		until(() -> grid.getAdapter().getCount() == 2);
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "product")) {
				a.findViewById(R.id.commodity_price).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		// After the broken answers the grid holds 0 items, so the screen clears the old products
		// before it reads the new answer.
		assertEquals(0, grid.getAdapter().getCount());
	}
}
