/*
 * An owner opens a shop, a member joins it with the owner's id as invitation code, and the member
 * orders two of product 1. The owner's order-state screen then lists that single order with its
 * commission, amount and unpaid status.
 */
package com.lanritix.ywd.Activity;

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

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderStateActivityTest {
	@Test
	public void listsTheMembersOrdersWithTheCommission() throws Exception {
		String owner = (String) StubServer.newUser("13700110012", "pw").get("id");
		String member = (String) StubServer.newUser("13700110013", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110012", "pw", owner, "4");
		StubServer.call(StubServer.A + "addyuedian", "userID", owner, "yuedian_name", "店");
		// The invitation code is the owner's user id.
		StubServer.call(StubServer.A + "yuedianmember", "userID", member, "yaoqingma", owner);
		// Two of product 1, so the order is for two units.
		StubServer.call(StubServer.A + "addproductcart", "userID", member, "productID", "1", "number", "2");
		StubServer.call(StubServer.A + "addproductxforder", "userID", member);

		OrderStateActivity a = Robolectric.buildActivity(OrderStateActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.Order_listview);
		until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The row's button shows the commission, not an action.
		assertEquals("佣金:4.00", ((TextView) row.findViewById(R.id.dingdan_listView_btn)).getText().toString());
		// Two units at 59.00 make 118.00.
		assertEquals("￥：118.00", ((TextView) row.findViewById(R.id.dingdan_nowprice)).getText().toString());
		assertEquals("等待支付", ((TextView) row.findViewById(R.id.dingdan_tolat)).getText().toString());
	}
}
