/*
 * Checks that OrderAdapter resets the action button when a row view is reused. The row bound for
 * the order with status "3" reads 确认收货. After that same view is rebound for the order with status
 * "4", it must read 去付款.
 */
package com.lanritix.work.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanritix.work.R;
import com.lanritix.work.entity.Orders;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderAdapterTest {
	@Test
	public void aRowReusedForAnUnpaidOrderOffersPayment() {
		ArrayList<Orders> orders = new Gson().fromJson("[" + order("1", "3") + "," + order("2", "4") + "]", new TypeToken<ArrayList<Orders>>() {}.getType());
		OrderAdapter adapter = new OrderAdapter(RuntimeEnvironment.getApplication(), orders, 0);
		View row = adapter.getView(0, null, null);
		assertEquals("确认收货", ((TextView) row.findViewById(R.id.orderAdb_pay)).getText().toString());
		row = adapter.getView(1, row, null); // the list hands the shipped order's row to the unpaid one
		assertEquals("去付款", ((TextView) row.findViewById(R.id.orderAdb_pay)).getText().toString());
	}

	/**
	 * Builds one order's JSON with the given id and status. The total and the product, including
	 * an image on the stub server, are the same for every order.
	 */
	private static String order(String id, String status) {
		return "{\"order_id\":\"" + id + "\",\"orderNO\":\"B" + id + "\",\"total\":\"3598.00\",\"order_status_id\":\"" + status
				+ "\",\"product\":{\"name\":\"智能手机 X1\",\"price\":\"1799\",\"quantity\":\"2\",\"image\":\"" + StubServer.url() + "/b/p1001.png\"}}";
	}
}
