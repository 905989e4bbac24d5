/*
 * Tests the shop account screen. A user is made with Orders, WealthActivityTest.memberOrder adds a
 * member order for them, and one accountlog entry with add 40.00 and sub 0.00 is put on
 * StubServer. The screen must show 40.00 as the total and label that row 收入.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.ywd.Activity.WealthActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WealthdetailsActivityTest {
	@Test
	public void showsTheShopAccount() throws Exception {
		String id = Orders.user("13800008061", "1", "0");
		WealthActivityTest.memberOrder(id, "13800008062", "4", "4");
		StubServer.list("accountlog").add(StubServer.obj("userID", id, "add", "40.00", "sub", "0.00", "addTime", "2024-05-01 10:00:00", "description", "佣金"));
		WealthdetailsActivity a = Robolectric.buildActivity(WealthdetailsActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.wealth_listview);
		// The adapter's arrival is taken as the sign that the server answer is in, so the total is
		// read only after it.
		until(() -> list.getAdapter() != null);
		assertEquals("40.00", ((TextView) a.findViewById(R.id.wealth_allmoney)).getText().toString());
		assertEquals("收入", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.wealth_unstatus)).getText().toString());
	}
}
