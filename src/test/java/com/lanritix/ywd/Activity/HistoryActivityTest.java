/*
 * Seeds one wallet payment for a new user and opens the bill history. The test checks that the
 * first row shows the bill period taken from the payment's date and the amount. Tapping the row
 * opens UserCenterCouponActivity with that period as its title.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.activity.UserCenterCouponActivity;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
	@Test
	public void listsPastBillsAndOpensOne() throws Exception {
		String id = (String) StubServer.newUser("13700110011", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110011", "pw", id, "4");
		// A single payment of 59.00 dated January 2024.
		StubServer.list("yqbpays").add(StubServer.obj("userID", id, "fee", "59.00", "addTime", "2024-01-05 10:00:00", "remark", "订单支付"));

		HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.host_list);
		until(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		// From the addTime "2024-01-05 10:00:00", year and month make the period 202401.
		assertEquals("202401期账单", ((TextView) row.findViewById(R.id.history_sn)).getText().toString());
		assertEquals("￥59.00", ((TextView) row.findViewById(R.id.history_amount)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserCenterCouponActivity.class.getName(), next.getComponent().getClassName());
		// The period alone, without the suffix shown in the row, is passed as the title.
		assertEquals("202401", next.getStringExtra("title"));
	}
}
