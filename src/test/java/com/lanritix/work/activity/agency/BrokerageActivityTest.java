/*
 * Tests the three commission lists against one returned income record. The all-records list and
 * the arrived list each show one row, with the arrived screen's hint line hidden. The
 * not-yet-arrived screen shows its hint line in place of its list. Each unreadable form of the
 * proxyIncome, returned and unreturned answers must leave all three lists empty.
 */
package com.lanritix.work.activity.agency;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrokerageActivityTest {
	@Test
	public void listsTheRewardsArrivedOrNot() {
		String id = (String) AgencyActivityTest.login("13900016014").get("id");
		// A single record with returned "1", so it belongs in the all and arrived lists and not in
		// the pending one.
		StubServer.list("incomeB").add(StubServer.obj("userID", id, "description", "会员办卡佣金", "amount", "20.00", "date_added", "2016-05-01", "returned", "1"));
		ListView all = Robolectric.buildActivity(BrokerageActivity.class).setup().get().findViewById(R.id.brokerage_listview);
		// The adapter fills only after the asynchronous answer, so the count is polled before it
		// is asserted.
		until(() -> all.getAdapter().getCount() == 1);
		assertEquals(1, all.getAdapter().getCount());

		IsBrokerageActivity is = Robolectric.buildActivity(IsBrokerageActivity.class).setup().get();
		ListView arrived = is.findViewById(R.id.isbrokerage_listview);
		until(() -> arrived.getAdapter().getCount() == 1);
		assertEquals(1, arrived.getAdapter().getCount());
		assertEquals(View.GONE, is.findViewById(R.id.hint_line).getVisibility());

		UnBrokerageActivity un = Robolectric.buildActivity(UnBrokerageActivity.class).setup().get();
		// With no pending record, this screen shows hint_line and hides its list. Waiting for
		// VISIBLE is how the test knows the answer arrived.
		until(() -> un.findViewById(R.id.hint_line).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, un.findViewById(R.id.hint_line).getVisibility());
		assertEquals(View.GONE, un.findViewById(R.id.unbrokerage_listview).getVisibility());
	}

	@Test
	public void brokenAnswersListNothing() {
		AgencyActivityTest.login("13900016018");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// All three endpoints stay broken for every screen in the iteration. Each wait for the
			// loading dialog to clear ends one screen's request before the next screen opens. The
			// summed row count must then be 0.
			try (Answering all = unreadable.apply(StubServer.B + "user/proxyIncome"); Answering arrived = unreadable.apply(StubServer.B + "user/returned");
					Answering pending = unreadable.apply(StubServer.B + "user/unreturned")) {
				ListView b = Robolectric.buildActivity(BrokerageActivity.class).setup().get().findViewById(R.id.brokerage_listview);
				until(() -> HttpHelp.progressDialog == null);
				ListView is = Robolectric.buildActivity(IsBrokerageActivity.class).setup().get().findViewById(R.id.isbrokerage_listview);
				until(() -> HttpHelp.progressDialog == null);
				ListView un = Robolectric.buildActivity(UnBrokerageActivity.class).setup().get().findViewById(R.id.unbrokerage_listview);
				until(() -> HttpHelp.progressDialog == null);
				assertEquals(0, b.getAdapter().getCount() + is.getAdapter().getCount() + un.getAdapter().getCount());
			}
		}
	}
}
