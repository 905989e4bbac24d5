/*
 * Checks a shop owner's earnings screen and provides helpers that other tests share. shop finds
 * the owner's yuedian record on StubServer, and memberOrder creates a member with an order in a
 * chosen status. The first test builds three orders in different statuses and checks the totals
 * shown. It then checks that withdrawing needs isbangding and that coming back from the statistics
 * screen reloads the figures. The second test shows that the withdraw button starts nothing while
 * the figures have not arrived.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WealthActivityTest {
	static Map<String, Object> shop(String userID) {
		// findFirst().get() throws NoSuchElementException when the user has no shop, so addyuedian
		// must run first, as it does in memberOrder; the map returned is the live record, so puts
		// on it change later answers.
		return StubServer.list("yuedian").stream().filter(s -> userID.equals(s.get("userID"))).findFirst().get();
	}

	/** Opens the owner's shop and binds a new member to it with an order of number 运动跑鞋 (commission 10.00 each) in status. */
	public static void memberOrder(String owner, String phone, String number, String status) throws Exception {
		String member = (String) StubServer.newUser(phone, "pw").get("id");
		StubServer.call(StubServer.A + "addyuedian", "userID", owner, "yuedian_name", "店");
		StubServer.call(StubServer.A + "yuedianmember", "userID", member, "yaoqingma", owner);
		StubServer.call(StubServer.A + "addproductcart", "userID", member, "productID", "3", "number", number);
		StubServer.call(StubServer.A + "addproductxforder", "userID", member);
		// The status is overwritten on every stored order of this member, so the order ends in the
		// status the caller passes, whatever addproductxforder gave it.
		StubServer.list("orders").stream().filter(o -> member.equals(o.get("userID"))).forEach(o -> o.put("status", status));
	}

	@Test
	public void showsTheEarningsAndCashesOutOnlyWithABoundAccount() throws Exception {
		String id = (String) StubServer.newUser("13700110003", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110003", "pw", id, "4");
		memberOrder(id, "13700110031", "30", "4"); // reviewed by the buyer: cash-able
		memberOrder(id, "13700110032", "22", "1"); // paid: 审核中
		memberOrder(id, "13700110033", "5", "0"); // unpaid: no earnings
		Map<String, Object> shop = shop(id);

		WealthActivity a = Robolectric.buildActivity(WealthActivity.class).setup().get();
		TextView rest = (TextView) a.findViewById(R.id.wealth_tx);
		// The order of 30 items at 10.00 gives 300.00 that can be drawn; wealth_shouru shows
		// 520.00 because it adds the 22 × 10.00 = 220.00 of the paid order, which also appears in
		// wealth_yqx; the 5 unpaid items count nowhere.
		until(() -> "300.00".equals(rest.getText().toString()));
		assertEquals("520.00", ((TextView) a.findViewById(R.id.wealth_shouru)).getText().toString());
		assertEquals("0.00", ((TextView) a.findViewById(R.id.wealth_qx)).getText().toString());
		assertEquals("220.00", ((TextView) a.findViewById(R.id.wealth_yqx)).getText().toString());
		// The yaoqima view shows the owner's user id, the same value that memberOrder passes as
		// yaoqingma.
		assertEquals(id, ((TextView) a.findViewById(R.id.yaoqima)).getText().toString());

		a.findViewById(R.id.wealth_ytx).performClick();
		assertEquals("请先行绑定提现账户", ShadowToast.getTextOfLatestToast());
		// These edits to the live shop record bind an account and mark 20.00 as paid out; the
		// screen sees them only once it asks for the figures again.
		shop.put("isbangding", "1");
		shop.put("yuedian_cash_payed", "20.00");
		a.findViewById(R.id.stat).performClick();
		ShadowActivity.IntentForResult stat = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(StatiTticaActivity.class.getName(), stat.intent.getComponent().getClassName());
		shadowOf(a).receiveResult(stat.intent, Activity.RESULT_CANCELED, null); // back from it, the figures are asked again
		// 280.00 is the 300.00 that could be drawn less the 20.00 just set in yuedian_cash_payed.
		until(() -> "280.00".equals(rest.getText().toString()));
		a.findViewById(R.id.wealth_ytx).performClick();
		assertEquals(TxActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void withdrawWaitsForTheFigures() throws Exception {
		String id = (String) StubServer.newUser("13700110041", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110041", "pw", id, "4");
		String home = StubServer.A + "yuedian";
		try (Answering n = new Answering(home, p -> null)) { // the figures do not come
			WealthActivity a = Robolectric.buildActivity(WealthActivity.class).setup().get();
			until(() -> true);
			a.findViewById(R.id.wealth_ytx).performClick();
			assertNull(shadowOf(a).getNextStartedActivityForResult());
		}
	}
}
