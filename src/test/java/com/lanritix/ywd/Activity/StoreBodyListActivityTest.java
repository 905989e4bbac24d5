/*
 * Checks the product list of the logged-in owner's shop, built from the products recorded through
 * daixiao for that shop. Each test logs in through UserData and opens the screen with open(),
 * which waits until the list has an adapter. Counts and rows are then read through the wrapped
 * adapter of the HeaderViewListAdapter, which ListView puts around its adapter when it has header
 * or footer views.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreBodyListActivityTest {
	private static ListView open() {
		StoreBodyListActivity a = Robolectric.buildActivity(StoreBodyListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.storebody_listView);
		until(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void listsTheProductsTheOwnersShopConsigns() throws Exception {
		String id = (String) StubServer.newUser("13700110044", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110044", "pw", id, "4");
		// yuedianID takes the owner's user id, so this product belongs in the owner's list, while
		// the one under yuedianID "1" must be left out.
		StubServer.call(StubServer.A + "daixiao", "yuedianID", id, "productID", "3");
		StubServer.call(StubServer.A + "daixiao", "yuedianID", "1", "productID", "1"); // another shop's

		ListView list = open();
		// The wrapped adapter's count leaves out the header and footer rows that the outer adapter
		// would include, so 1 means exactly one product.
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		// Product 3 must appear with its name, its price formatted with ￥ and two decimals, and
		// its sales count of 45.
		assertEquals("运动跑鞋", ((TextView) row.findViewById(R.id.body_name)).getText().toString());
		assertEquals("￥299.00", ((TextView) row.findViewById(R.id.body_price)).getText().toString());
		assertEquals("销量：45", ((TextView) row.findViewById(R.id.body_xiaoshou)).getText().toString());
	}

	@Test
	public void showsAnEmptyListForAShopThatConsignsNothing() throws Exception {
		String path = StubServer.A + "daixiaoproduct";
		// The lambda ignores the request p and answers the four-letter text null, not a Java null;
		// the screen must still build an adapter with no rows.
		try (Answering n = new Answering(path, p -> "null")) { // the server's answer for no products
			assertEquals(0, ((HeaderViewListAdapter) open().getAdapter()).getWrappedAdapter().getCount());
		}
	}
}
