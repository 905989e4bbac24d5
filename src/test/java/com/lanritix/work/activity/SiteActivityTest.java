/*
 * Checks SiteActivity's address list for a logged-in user: tapping a row passes that address's id,
 * the add button opens AddAddressActivity, and coming back from the edit screen reloads the list.
 * For the reload case the address is removed from StubServer first, and the test then expects the
 * empty-address toast and no rows. An unreadable address answer is expected to leave the list with
 * no adapter at all.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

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
public class SiteActivityTest {
	@Test
	public void listsTheAddressesAndAddsAnother() throws Exception {
		Map<String, Object> u = BAccount.login("13900015009", "pass123");
		Map<String, Object> addr = BOrders.address(u, "张三", "1");
		SiteActivity a = Robolectric.buildActivity(SiteActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.usercenter_address_listView);
		// The adapter can still be null before the answer arrives, as the second test shows, so it
		// is null-checked before it is counted.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		Intent fix = shadowOf(a).getNextStartedActivity();
		assertEquals(addr.get("address_id"), fix.getStringExtra("id"));
		a.findViewById(R.id.adress_add).performClick();
		assertEquals(AddAddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		StubServer.list("b_addresses").remove(addr); // deleted, then back
		// An OK result for the edit request starts the reload, and since the address was removed
		// just before, the reload finds none.
		shadowOf(a).receiveResult(fix, Activity.RESULT_OK, null);
		until(() -> "收货地址信息为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getChildCount()); // no row of the deleted address
	}

	@Test
	public void anUnreadableAnswerShowsNoAddresses() {
		BAccount.login("13900015023", "pass123");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/address")) {
				SiteActivity a = Robolectric.buildActivity(SiteActivity.class).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				assertNull(((ListView) a.findViewById(R.id.usercenter_address_listView)).getAdapter());
			}
		}
	}
}
