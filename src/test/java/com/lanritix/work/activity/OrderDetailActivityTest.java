/*
 * Checks that OrderDetailActivity, opened with an order id, shows the order's number, status,
 * total, consignee, address and one item line, and that its logistics button passes on the
 * waybill. The same order map is then marked as sent with a waybill and a carrier. A second
 * activity is built so the order is read again before the button is pressed a second time.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
	@Test
	public void showsTheOrderAndOpensItsLogistics() throws Exception {
		Map<String, Object> u = BAccount.login("13900015005", "pass123");
		Map<String, Object> o = BOrders.order(u, BOrders.address(u, "张三", "1"));
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", (String) o.get("order_id"))).setup().get();
		TextView number = (TextView) a.findViewById(R.id.order_detail_numer);
		// Only the number is waited for, and the other fields are asserted right after it.
		until(() -> number.getText().length() > 0);
		assertEquals(o.get("orderNO"), number.getText().toString());
		assertEquals("未支付", text(a, R.id.order_detail_status));
		assertEquals("￥3598.00", text(a, R.id.order_detail_money));
		assertEquals("张三", text(a, R.id.order_detail_name));
		assertEquals("广东省广州市天河区天河路1号", text(a, R.id.order_detail_address));
		assertEquals(1, ((ListView) a.findViewById(R.id.order_detail_listView)).getAdapter().getCount());

		a.findViewById(R.id.order_detail_logistics).performClick(); // not sent yet: no waybill
		// Even with no waybill the button starts an activity, but its express_sn extra is empty.
		assertEquals("", shadowOf(a).getNextStartedActivity().getStringExtra("express_sn"));

		o.putAll(StubServer.obj("paid", 1, "order_status_id", "3", "express_sn", "SF2002", "expressUID", "shunfeng")); // sent by the shop
		// A new activity is built so the order is read again after the change above.
		a = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", (String) o.get("order_id"))).setup().get();
		TextView sentNumber = (TextView) a.findViewById(R.id.order_detail_numer);
		until(() -> sentNumber.getText().length() > 0);
		a.findViewById(R.id.order_detail_logistics).performClick();
		Intent logistics = shadowOf(a).getNextStartedActivity();
		assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
		assertEquals("SF2002 shunfeng", logistics.getStringExtra("express_sn") + " " + logistics.getStringExtra("expressUID"));
	}

	/**
	 * Same cast-and-read helper as in the other tests, typed to this activity.
	 */
	private static String text(OrderDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
