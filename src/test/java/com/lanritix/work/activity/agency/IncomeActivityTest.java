/*
 * Tests the income list. Of two seeded records only the one with returned "1" is shown. Each
 * unreadable answer from user/income must leave a freshly opened list empty.
 */
package com.lanritix.work.activity.agency;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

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
public class IncomeActivityTest {
	@Test
	public void listsTheArrivedIncomeAndNothingOnABrokenAnswer() {
		String id = (String) AgencyActivityTest.login("13900016019").get("id");
		StubServer.list("incomeB").add(StubServer.obj("userID", id, "description", "会员办卡佣金", "amount", "20.00", "date_added", "2016-05-01", "returned", "1"));
		StubServer.list("incomeB").add(StubServer.obj("userID", id, "description", "会员购物佣金", "amount", "15.00", "date_added", "2016-05-03", "returned", "0"));
		ListView list = Robolectric.buildActivity(IncomeActivity.class).setup().get().findViewById(R.id.income_listview);
		// Two records were added but one row is expected, because the record with returned "0" is
		// left out.
		until(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());

		// Opens a new screen for each unreadable form, so no rows from the good answer above carry
		// over.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/income")) {
				ListView broken = Robolectric.buildActivity(IncomeActivity.class).setup().get().findViewById(R.id.income_listview);
				until(() -> HttpHelp.progressDialog == null);
				assertEquals(0, broken.getAdapter().getCount());
			}
		}
	}
}
