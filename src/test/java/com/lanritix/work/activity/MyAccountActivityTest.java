/*
 * Checks MyAccountActivity's balance figures and the income and withdrawal lists it opens, and
 * HistoryActivity's empty list when the withdrawals answer can't be read. A logged-in account gets
 * one income entry and one withdrawal through StubServer before the screen starts. The list
 * activities are built from the intents the account screen fires, so the extras they need come
 * from MyAccountActivity itself.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.activity.agency.IncomeActivity;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {
	/**
	 * Reads a TextView's current text; the cast fails if the id names some other kind of view.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBalanceTheIncomeAndTheWithdrawals() throws Exception {
		String id = (String) BAccount.login("13900016001", "pw").get("id");
		StubServer.list("incomeB").add(StubServer.obj("userID", id, "description", "推荐返佣", "amount", "120.00", "date_added", "2016-05-01", "returned", "1"));
		// Withdrawing 50 of the 120 income leaves 70, so the test expects 120.00 as income, 70.00
		// as withdrawable and 50.00 as in withdrawal.
		StubServer.call(StubServer.B + "user/withdraw", "userID", id, "wd_value", "50", "wd_type", "0");
		MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		// Only the income text is waited for, and the other two figures are asserted right after
		// with no wait of their own.
		until(() -> "120.00".equals(text(a, R.id.my_account_shouru)));
		assertEquals("70.00", text(a, R.id.my_account_qx));
		assertEquals("50.00", text(a, R.id.my_account_qxz));

		a.findViewById(R.id.my_account_income).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(IncomeActivity.class.getName(), i.getComponent().getClassName());
		ListView income = Robolectric.buildActivity(IncomeActivity.class, i).setup().get().findViewById(R.id.income_listview);
		until(() -> income.getAdapter().getCount() == 1);
		assertEquals(1, income.getAdapter().getCount());

		a.findViewById(R.id.my_account_history).performClick();
		i = shadowOf(a).getNextStartedActivity();
		ListView history = Robolectric.buildActivity(HistoryActivity.class, i).setup().get().findViewById(R.id.history_listview);
		until(() -> history.getAdapter().getCount() == 1);
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("￥50.00", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.withdraw_value)).getText().toString());
	}

	@Test
	public void withdrawalsOfAnUnreadableAnswerAreNone() {
		BAccount.login("13900015029", "pw");
		// Each entry of Answering.UNREADABLE gets a fresh HistoryActivity, and try-with-resources
		// closes the Answering when the block ends. The test waits for the loading dialog to clear
		// and then expects an empty adapter.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/withdraws")) {
				ListView history = Robolectric.buildActivity(HistoryActivity.class).setup().get().findViewById(R.id.history_listview);
				until(() -> HttpHelp.progressDialog == null);
				assertTrue(history.getAdapter().isEmpty());
			}
		}
	}
}
