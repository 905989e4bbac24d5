/*
 * Covers the checkout screen AccountActivity against StubServer. The first test loads the address
 * seeded with flag 1 and switches to the other one through AddressChoiceActivity, feeding that
 * screen's result back. It then places the order, opens PayActivity with the new order's id and
 * number, and after a first-half payment on credit waits for a b_whites record. The second test
 * has four server routes answer with every Answering.UNREADABLE entry and checks that no order, no
 * pay screen and no cart change follow.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.work.sqlite.Person;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
	@Test
	public void ordersTheCartLinesToTheChosenAddressThenOpensPay() throws Exception {
		Map<String, Object> u = BAccount.login("13900015001", "pass123");
		// The first address gets flag 1 and the second gets 0; the screen is expected to show the
		// first one on load.
		BOrders.address(u, "张三", "1");
		BOrders.address(u, "李四", "0");
		ArrayList<Person> lines = new ArrayList<>();
		lines.add(new Person("1001", "智能手机 X1", 2, "1799", "1999", "/b/p1001.png", "黑色", "11"));
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("data", lines)).setup().get();
		TextView name = (TextView) a.findViewById(R.id.account_name);
		until(() -> "张三".equals(name.getText().toString()));
		// The total label comes from quantity 2 and 1799 in the Person line: 2 × 1799 = 3598.0.
		assertEquals("3598.0", ((TextView) a.findViewById(R.id.account_allmoney)).getText().toString());

		a.findViewById(R.id.account_address_line).performClick();
		Intent choose = shadowOf(a).getNextStartedActivity();
		// The choice screen is built from the very intent AccountActivity started. Its result code
		// and intent are handed back by hand through receiveResult, because the two activities are
		// not linked by Robolectric.
		AddressChoiceActivity c = Robolectric.buildActivity(AddressChoiceActivity.class, choose).setup().get();
		ListView list = (ListView) c.findViewById(R.id.choice_listview);
		until(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1); // 李四
		shadowOf(a).receiveResult(choose, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("李四", name.getText().toString());

		a.findViewById(R.id.account_pay).performClick();
		// Order placement is asynchronous, so the test waits for a b_orders row for this user
		// before reading it.
		until(() -> StubServer.list("b_orders").stream().anyMatch(o -> o.get("userID").equals(u.get("id"))));
		Map<String, Object> o = StubServer.list("b_orders").stream().filter(m -> m.get("userID").equals(u.get("id"))).findFirst().get();
		assertEquals("李四", o.get("shipping_fullname"));
		// The server's total has two decimals, unlike the 3598.0 label.
		assertEquals("3598.00", o.get("total"));
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(o.get("order_id"), pay.getStringExtra("id"));
		assertEquals(o.get("orderNO"), pay.getStringExtra("No"));

		u.put("wp", "1"); // the user has credit (白条)
		shadowOf(a).receiveResult(pay, 1003, new Intent().putExtra("isWhite", true)); // the first half paid
		// The wait ends only once b_whites holds a row whose orderID is this order's id.
		until(() -> StubServer.list("b_whites").stream().anyMatch(w -> o.get("order_id").equals(w.get("orderID"))));
	}

	@Test
	public void brokenAnswersOrderNothing() throws Exception {
		Map<String, Object> u = BAccount.login("13900015002", "pass123");
		BOrders.address(u, "张三", "1");
		ArrayList<Person> lines = new ArrayList<>();
		lines.add(new Person("1001", "智能手机 X1", 2, "1799", "1999", "/b/p1001.png", "黑色", "11"));
		// The same line is put into the local cart database, so the end of the test can check that
		// its quantity stays 2.
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.add("1001", "智能手机 X1", 2, "1799", "1999", "/b/p1001.png", "黑色", "11");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("data", lines);
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/default")) {
				AccountActivity a = Robolectric.buildActivity(AccountActivity.class, in).setup().get();
				// Waiting for HttpHelp.progressDialog to clear keeps one case's request from
				// running into the next.
				until(() -> HttpHelp.progressDialog == null);
				a.findViewById(R.id.account_pay).performClick(); // no address known
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/address")) {
				ListView choices = Robolectric.buildActivity(AddressChoiceActivity.class).setup().get().findViewById(R.id.choice_listview);
				until(() -> HttpHelp.progressDialog == null);
				assertEquals(0, choices.getAdapter().getCount());
			}
		}
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class, in).setup().get();
		until(() -> "张三".equals(((TextView) a.findViewById(R.id.account_name)).getText().toString()));
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/create")) {
				a.findViewById(R.id.account_pay).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(2, db.getNum("1001")); // the cart keeps its line
		String wp = StubServer.B + "user/wpOrder";
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(wp)) {
				AtomicInteger asked = new AtomicInteger();
				StubServer.Handler page = StubServer.routes.get(wp);
				// page is the handler in StubServer.routes for wp once e is in place. The wrapper
				// counts each request before handing it on, so the wait below can tell when the
				// request was made.
				try (Answering c = new Answering(wp, p -> asked.incrementAndGet() > 0 ? page.handle(p) : null)) {
					a.onActivityResult(1003, 1003, new Intent().putExtra("isWhite", true)); // PayActivity: the first half paid on credit
					until(() -> asked.get() == 1); // this request shows no loading dialog
				}
			}
		}
		assertFalse(StubServer.list("b_orders").stream().anyMatch(o -> o.get("userID").equals(u.get("id"))));
	}
}
