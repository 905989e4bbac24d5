/*
 * Drives OrderActivity's tabbed order lists against orders made in StubServer: paying, cancelling
 * and confirming receipt from a row's buttons, and the empty lists shown when the order list
 * answer can't be read. The first test keeps the same row views and the StubServer order maps
 * across its steps, so the steps must run in this order: pay, a failed then a real cancel of the
 * unpaid order, and a failed then a real confirm of the sent one. The lists carry a header, so the
 * rows helper counts the wrapped adapter.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
	@Test
	public void paysCancelsAndConfirmsOrdersByState() throws Exception {
		Map<String, Object> u = BAccount.login("13900015003", "pass123"), addr = BOrders.address(u, "张三", "1");
		Map<String, Object> unpaid = BOrders.order(u, addr), sent = BOrders.order(u, addr);
		// Later asserts read these same maps, and the test expects the cancel and confirm requests
		// to change them.
		sent.putAll(StubServer.obj("paid", 1, "order_status_id", "3")); // paid, then sent by the shop
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", 1)).setup().get();
		ListView unpay = (ListView) a.findViewById(R.id.order_unpay_listview);
		until(() -> rows(unpay) == 1);
		// Position 0 is the list header, so position 1 is the single order row.
		View row = unpay.getAdapter().getView(1, null, unpay);
		row.findViewById(R.id.orderAdb_pay).performClick(); // 去付款
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(unpaid.get("order_id"), pay.getStringExtra("id"));
		assertEquals(unpaid.get("orderNO"), pay.getStringExtra("No"));
		// Clicking the row itself starts an activity that carries the same order id as the pay
		// button's intent.
		unpay.performItemClick(row, 1, 0);
		assertEquals(unpaid.get("order_id"), shadowOf(a).getNextStartedActivity().getStringExtra("id"));

		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// Both the credit-payment endpoint and the cancel endpoint answer unreadably in each
			// pass, and the count of 1 after the loop shows the order is still listed.
			try (Answering w = unreadable.apply(StubServer.B + "user/wpOrder"); Answering c = unreadable.apply(StubServer.B + "user/cancel")) {
				shadowOf(a).receiveResult(pay, 1003, new Intent().putExtra("isWhite", true)); // the first half paid on credit
				row.findViewById(R.id.orderAdb_pass).performClick();
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
				until(() -> true);
			}
		}
		assertEquals(1, rows(unpay));
		row.findViewById(R.id.orderAdb_pass).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
		// After a real cancel the test expects status 7, and it expects the unpaid list to be
		// hidden once it has no rows.
		until(() -> "7".equals(unpaid.get("order_status_id")) && unpay.getVisibility() == View.GONE);
		assertEquals("7", unpaid.get("order_status_id"));

		a.findViewById(R.id.order_sendtxt).performClick();
		ListView send = (ListView) a.findViewById(R.id.order_send_listview);
		until(() -> rows(send) == 1);
		View sentRow = send.getAdapter().getView(1, null, send);
		// Confirming receipt runs against each unreadable answer, so the status must still be 3
		// after the loop.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/confirmOrder")) {
				sentRow.findViewById(R.id.orderAdb_pay).performClick();
				until(() -> true);
			}
		}
		assertEquals("3", sent.get("order_status_id"));
		sentRow.findViewById(R.id.orderAdb_pay).performClick(); // 确认收货
		// On a sent order the same orderAdb_pay button confirms receipt and moves the status from
		// 3 to 5.
		until(() -> "5".equals(sent.get("order_status_id")));
		assertEquals("5", sent.get("order_status_id"));
		a.findViewById(R.id.order_alltxt).performClick(); // 全部
		// The pager moves to page 0 at once, before any answer.
		assertEquals(0, ((ViewPager) a.findViewById(R.id.order_pager)).getCurrentItem());
		until(() -> HttpHelp.progressDialog == null); // the tab's request, with HttpHelp's one loading dialog, has answered
	}

	@Test
	public void anUnreadableListShowsNoOrders() throws Exception {
		Map<String, Object> u = BAccount.login("13900015004", "pass123");
		BOrders.order(u, BOrders.address(u, "李四", "1"));
		// Tab index i opens the list at lists[i].
		int[] lists = {R.id.order_all_listview, R.id.order_unpay_listview, R.id.order_unsend_listview, R.id.order_send_listview, R.id.order_finish_listview};
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/myOrder")) {
				for (int tab = 0; tab < lists.length; tab++) {
					OrderActivity a = Robolectric.buildActivity(OrderActivity.class,
							new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("type", tab)).setup().get();
					until(() -> HttpHelp.progressDialog == null);
					assertEquals(0, rows((ListView) a.findViewById(lists[tab])));
				}
			}
		}
	}

	private static int rows(ListView l) {
		// A null adapter counts as zero rows, which covers a list that was never filled. Otherwise
		// the header wrapper is unwrapped so the header is not counted.
		return l.getAdapter() == null ? 0 : ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
	}
}
