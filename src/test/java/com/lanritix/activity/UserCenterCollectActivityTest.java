/*
 * Tests the favourites screen, which fills two ListViews from StubServer: one for collected
 * products and one for collected stores. Product 1 and seller 2 are collected for a fresh user,
 * and the names checked are what the server returns for those ids. Tapping the store tab shows the
 * stores list. The control on a product row deletes that favourite from the server and the list.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterCollectActivityTest {

	@Test
	public void showsCollectedProductsAndStoresAndRemovesOne() throws Exception {
		String id = (String) StubServer.newUser("13800009008", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800009008", "pw", id, "1");
		StubServer.call(StubServer.A + "addproductcollect", "userID", id, "productID", "1");
		StubServer.call(StubServer.A + "addsellercollect", "userID", id, "sellerID", "2");

		UserCenterCollectActivity a = Robolectric.buildActivity(UserCenterCollectActivity.class).setup().get();
		ListView products = (ListView) a.findViewById(R.id.usercenter_collect_listView);
		ListView stores = (ListView) a.findViewById(R.id.storecollect_list_listView);
		// Both adapters must be set before any row is built, since the two lists load separately.
		until(() -> products.getAdapter() != null && stores.getAdapter() != null);
		View row = products.getAdapter().getView(0, null, products);
		assertEquals("纯棉短袖T恤", ((TextView) row.findViewById(R.id.body_list_name)).getText().toString());

		// Rows are built directly through the adapter, so the list's visibility is the only check
		// that the tab switched.
		a.findViewById(R.id.usercenter_collect_store_layout).performClick();
		assertEquals(View.VISIBLE, stores.getVisibility());
		View store = stores.getAdapter().getView(0, null, stores);
		assertEquals("潮流运动馆", ((TextView) store.findViewById(R.id.store_list1_name)).getText().toString());
		// The store row shows the seller's product count, 2 here, in the view with the nowPrice
		// id.
		assertEquals("商品数量：2", ((TextView) store.findViewById(R.id.store_list_nowPrice)).getText().toString());

		// The product row built earlier is reused for the delete; after the toast, the adapter is
		// empty and the collects list has no entry for this user.
		row.findViewById(R.id.goshopping).performClick();
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, products.getAdapter().getCount());
		assertEquals(0, StubServer.list("collects").stream().filter(m -> id.equals(m.get("userID"))).count());
	}
}
