/*
 * Tests the order list screen, using orders made by the shared Orders helper for one user. The
 * list must hold exactly two rows. The first is the order set to status "1" and shown as 等待发货, and
 * the second is unpaid and shows its cancel control. Paying starts NewpaymentActivity with the
 * order id. Cancelling writes status "2" on the server, after which the screen restarts itself.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.ywd.Activity.NewpaymentActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterOrderActivityTest {
	@Test
	public void listsTheOrdersByStateAndPaysOrCancelsAnUnpaidOne() throws Exception {
		String id = Orders.user("13800008011", "1", "0");
		// The first order's status is set on the server record before the screen loads, so it
		// lists as 等待发货.
		Orders.order(id).put("status", "1");
		Map<String, Object> o = Orders.order(id);
		UserCenterOrderActivity a = Robolectric.buildActivity(UserCenterOrderActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.usercenter_order_listView);
		until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Rows are built through the adapter in list order: position 0 holds the status "1" order,
		// and position 1 holds the order o.
		View paid = list.getAdapter().getView(0, null, list), unpaid = list.getAdapter().getView(1, null, list);
		assertEquals("等待发货", ((TextView) paid.findViewById(R.id.indent_tolat)).getText().toString());
		assertEquals("订单号：" + o.get("xforder_sn"), ((TextView) unpaid.findViewById(R.id.indent_xforder_sn)).getText().toString());
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.indent_quxiao).getVisibility());

		// The pay control must start NewpaymentActivity with the order's id as indent_id.
		unpaid.findViewById(R.id.usercenter_message_listView_btn).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(NewpaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(o.get("id"), pay.getStringExtra("indent_id"));

		unpaid.findViewById(R.id.indent_quxiao).performClick();
		// The wait covers both the server write and the finish, since the screen finishes only
		// after the cancel is answered.
		until(() -> "2".equals(o.get("status")) && a.isFinishing());
		assertEquals("2", o.get("status"));
		assertEquals(UserCenterOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
