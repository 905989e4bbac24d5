/*
 * Tests the bills screen. Two yqbpays fees in different months, 50.00 and 20.00, become monthly
 * bills for one user. The newer month is shown on top with its label, ￥50.00 and one line, while
 * the older list holds both months. The repay button passes the amount as numb. Tapping an older
 * bill opens UserCenterCouponActivity, which loads that month's lines.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class billsListActicityTest {
	@Test
	public void showsTheLatestBillAndOpensAnOlderOne() throws Exception {
		String id = Orders.user("13800008051", "4", "500.00");
		StubServer.list("yqbpays").add(StubServer.obj("userID", id, "fee", "50.00", "addTime", "2024-03-05 10:00:00", "remark", "订单支付 XF1"));
		StubServer.list("yqbpays").add(StubServer.obj("userID", id, "fee", "20.00", "addTime", "2024-02-07 09:00:00", "remark", "订单支付 XF2"));
		billsListActicity a = Robolectric.buildActivity(billsListActicity.class).setup().get();
		// The two lists load separately, so the wait needs both adapters.
		ListView old = (ListView) a.findViewById(R.id.bills_old_listview), latest = (ListView) a.findViewById(R.id.bills_new_listview);
		until(() -> old.getAdapter() != null && latest.getAdapter() != null);
		assertEquals("202403期账单", ((TextView) a.findViewById(R.id.bills_sn)).getText().toString());
		assertEquals("￥50.00", ((TextView) a.findViewById(R.id.bills_amount)).getText().toString());
		assertEquals(1, latest.getAdapter().getCount());
		// The older list holds every month, the newest included, hence 2.
		assertEquals(2, old.getAdapter().getCount());

		a.findViewById(R.id.bills_repay).performClick();
		// numb carries the newest bill's amount without the currency sign.
		assertEquals("50.00", shadowOf(a).getNextStartedActivity().getStringExtra("numb"));

		// With a null view, position 1 picks the second bill, the older month, which must open
		// UserCenterCouponActivity.
		old.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserCenterCouponActivity.class.getName(), next.getComponent().getClassName());
		// The started intent is fed to a new UserCenterCouponActivity, which must show that
		// month's label and its one line as -20.00, the fee with a minus sign.
		UserCenterCouponActivity c = Robolectric.buildActivity(UserCenterCouponActivity.class, next).setup().get();
		ListView lines = (ListView) c.findViewById(R.id.billdeatial_listview);
		until(() -> lines.getAdapter() != null);
		assertEquals("202402期账单", ((TextView) c.findViewById(R.id.title_content_show)).getText().toString());
		assertEquals("-20.00", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.bill_deatil_Zmoney)).getText().toString());
	}
}
