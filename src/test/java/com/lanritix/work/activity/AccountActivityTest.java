package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.sqlite.Person;

import java.util.ArrayList;
import java.util.Map;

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
		BOrders.address(u, "张三", "1");
		BOrders.address(u, "李四", "0");
		ArrayList<Person> lines = new ArrayList<>();
		lines.add(new Person("1001", "智能手机 X1", 2, "1799", "1999", "/b/p1001.png", "黑色", "11"));
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("data", lines)).setup().get();
		TextView name = (TextView) a.findViewById(R.id.account_name);
		until(() -> "张三".equals(name.getText().toString()));
		assertEquals("3598.0", ((TextView) a.findViewById(R.id.account_allmoney)).getText().toString());

		a.findViewById(R.id.account_address_line).performClick();
		Intent choose = shadowOf(a).getNextStartedActivity();
		AddressChoiceActivity c = Robolectric.buildActivity(AddressChoiceActivity.class, choose).setup().get();
		ListView list = (ListView) c.findViewById(R.id.choice_listview);
		until(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1); // 李四
		shadowOf(a).receiveResult(choose, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("李四", name.getText().toString());

		a.findViewById(R.id.account_pay).performClick();
		until(() -> StubServer.list("b_orders").stream().anyMatch(o -> o.get("userID").equals(u.get("id"))));
		Map<String, Object> o = StubServer.list("b_orders").stream().filter(m -> m.get("userID").equals(u.get("id"))).findFirst().get();
		assertEquals("李四", o.get("shipping_fullname"));
		assertEquals("3598.00", o.get("total"));
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(o.get("order_id"), pay.getStringExtra("id"));
		assertEquals(o.get("orderNO"), pay.getStringExtra("No"));
	}
}
