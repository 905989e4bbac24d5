/*
 * Tests the finished-order screen and the tracking screen it leads to. An order from
 * Orders.shipped is opened by its id, and the test waits for the item count before checking the
 * total and the store name. It follows the logistics row to LogisticsActivity with the express
 * number. It then adds two tracking entries to the stub and checks that the tracking screen lists
 * both, latest first.
 */
package com.lanritix.activity;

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

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderCommitfinshActivityTest {
	@Test
	public void showsTheOrderLinesAndItsTracking() throws Exception {
		Map<String, Object> o = Orders.shipped(Orders.user("13800008021", "1", "0"));
		OrderCommitfinshActivity a = Robolectric.buildActivity(OrderCommitfinshActivity.class,
				new Intent().putExtra("indent_id", (String) o.get("id"))).setup().get();
		TextView number = (TextView) a.findViewById(R.id.orderdetail_all_number);
		// The item count showing up is taken as the sign that the order detail has loaded.
		until(() -> "2件".equals(number.getText().toString()));
		assertEquals("￥118.00", ((TextView) a.findViewById(R.id.orderdetail_all_price)).getText().toString());
		assertEquals("优选旗舰店", ((TextView) a.findViewById(R.id.stName)).getText().toString());

		a.findViewById(R.id.finsh_detail_logistics_layout).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SF100", next.getStringExtra("express_sn"));

		// The tracks are added after the order screen but before LogisticsActivity starts, so its
		// first request already sees both.
		StubServer.list("tracks").add(StubServer.obj("order", "SF100", "id", "shunfeng", "time", "2024-05-01 10:00:00", "content", "已揽件"));
		StubServer.list("tracks").add(StubServer.obj("order", "SF100", "id", "shunfeng", "time", "2024-05-02 15:00:00", "content", "已签收"));
		LogisticsActivity l = Robolectric.buildActivity(LogisticsActivity.class, next).setup().get();
		ListView list = (ListView) l.findViewById(R.id.logistics_listView);
		// The wait covers both the list and the carrier name the screen derives from the tracks'
		// id.
		until(() -> list.getAdapter() != null && "顺丰速运".equals(((TextView) l.findViewById(R.id.logistics_name)).getText().toString()));
		assertEquals(2, list.getAdapter().getCount());
		// Entry 0 is the later of the two tracks, so the newest entry is listed first.
		assertEquals("已签收", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.logistics_listView_content_text)).getText().toString());
	}
}
