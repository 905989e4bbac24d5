/*
 * Lists a user's saved addresses in AddressListActivity and opens one of them in
 * AddressFixActivity. It then checks the list after the addresses are removed on the server and
 * the edit screen returns. The second test gives the address route each Answering.UNREADABLE entry
 * and expects the list to get no adapter.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {
	@Test
	public void listsTheAddressesAndOpensOneToEdit() throws Exception {
		Map<String, Object> u = BAccount.login("13900015008", "pass123");
		BOrders.address(u, "张三", "1");
		Map<String, Object> other = BOrders.address(u, "李四", "0");
		AddressListActivity a = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.address_listview);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Row views are made straight from the adapter, and the region text joins province, city,
		// region and street with no separator.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("张三", ((TextView) row.findViewById(R.id.addresslist_fullname)).getText().toString());
		assertEquals("广东省广州市天河区天河路1号", ((TextView) row.findViewById(R.id.addresslist_region)).getText().toString());
		// Only the first address, seeded with flag 1, shows the addresslist_img marker.
		assertEquals(View.VISIBLE, row.findViewById(R.id.addresslist_img).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.addresslist_img).getVisibility());

		list.performItemClick(null, 1, 1);
		Intent fix = shadowOf(a).getNextStartedActivity();
		assertEquals(AddressFixActivity.class.getName(), fix.getComponent().getClassName());
		// Tapping row 1 passes that address's address_id as the id extra.
		assertEquals(other.get("address_id"), fix.getStringExtra("id"));

		StubServer.list("b_addresses").removeIf(m -> m.get("userID").equals(u.get("id"))); // both deleted, then back
		// Returning RESULT_OK from the edit screen makes the list reload, and with no addresses
		// left it leads to the empty-list toast.
		shadowOf(a).receiveResult(fix, Activity.RESULT_OK, null);
		until(() -> "地址信息收货为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getChildCount()); // no rows of the deleted addresses
	}

	@Test
	public void anUnreadableAnswerShowsNoAddresses() {
		BAccount.login("13900015022", "pass123");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/address")) {
				AddressListActivity a = Robolectric.buildActivity(AddressListActivity.class).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				assertNull(((ListView) a.findViewById(R.id.address_listview)).getAdapter());
			}
		}
	}
}
