/*
 * Builds an unpaid one-product order for a user with a pay password and 500.00 of credit, then
 * drives the payment screen. The first test sees an Alipay attempt fail and then pays from the
 * wallet, checking the order status and the credit left. The second withholds the credit and
 * order-detail answers, taps pay early, lets the detail arrive after returning from the address
 * screen, and checks the WeChat amount in whole fen before paying from the wallet. Wallet payment
 * always goes through a password dialog and ends with the activity finishing.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewpaymentActivityTest {
	/** The user, with pay password 123456 and 500.00 of credit, logged in with an address and an unpaid order of one product. */
	private static Map<String, Object> order(Map<String, Object> u) throws Exception {
		String id = (String) u.get("id");
		// The stub keeps the user as a mutable map, so setting fields here changes the server's
		// record.
		u.put("paypassword", "123456");
		u.put("creditamount", "500.00");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), (String) u.get("username"), "pw", id, "4");
		StubServer.call(StubServer.A + "addcargoaddress", "userID", id, "consigner", "王五", "consignerphone", "13900000000",
				"domain", "北京市东城区", "cargoaddress", "长安街1号", "isdefault", "1");
		// The address id is looked up because the order request needs it.
		String address = (String) StubServer.list("addresses").stream().filter(m -> id.equals(m.get("userID"))).findFirst().get().get("id");
		StubServer.call(StubServer.A + "addproductcart", "userID", id, "productID", "1");
		StubServer.call(StubServer.A + "addproductxforder", "userID", id, "cargoaddressID", address);
		// Returns the stub's own order map, so the test sees the status change after paying.
		return StubServer.list("orders").stream().filter(m -> id.equals(m.get("userID"))).findFirst().get();
	}

	@Test
	public void paysTheOrderFromTheCreditAfterAlipayIsNotPaid() throws Exception {
		Map<String, Object> u = StubServer.newUser("13700110014", "pw");
		Map<String, Object> order = order(u);

		NewpaymentActivity a = Robolectric.buildActivity(NewpaymentActivity.class,
				new Intent().putExtra("indent_id", (String) order.get("id"))).setup().get();
		TextView money = (TextView) a.findViewById(R.id.payment_money);
		TextView credit = (TextView) a.findViewById(R.id.payment_edu);
		// The amount and the credit arrive separately, so the test waits for both.
		until(() -> "￥59.00".equals(money.getText().toString()) && credit.length() > 0);
		assertEquals("(可用:500.00)", credit.getText().toString());
		assertEquals("王五      13900000000", ((TextView) a.findViewById(R.id.payment_name)).getText().toString());

		a.findViewById(R.id.payment_Method2).performClick(); // 支付宝
		a.findViewById(R.id.payment_pay).performClick();
		// The Alipay attempt ends in a failure toast and leaves the screen open for another
		// method.
		until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		payWithTheWallet(a);
		assertEquals("悦钱包支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1024, shadowOf(a).getResultCode());
		assertEquals("1", order.get("status"));
		// 500.00 − 59.00 = 441.00.
		assertEquals("441.00", u.get("creditamount"));
	}

	@Test
	public void payWaitsForTheOrderGoesOnWithoutTheCreditFigureAndAsksWeChatForWholeFen() throws Exception {
		Map<String, Object> u = StubServer.newUser("13700110043", "pw");
		Map<String, Object> order = order(u);
		// Changed after the order exists, so the screen must fetch the detail to see 19.99.
		order.put("goods_amount", "19.99");
		String credit = StubServer.A + "creditamount", detail = StubServer.A + "getxforderdetail";
		try (Answering c = new Answering(credit, p -> null); Answering d = new Answering(detail, p -> null)) { // neither comes
			NewpaymentActivity a = Robolectric.buildActivity(NewpaymentActivity.class,
					new Intent().putExtra("indent_id", (String) order.get("id"))).setup().get();
			until(() -> true);
			// A tap made before the order detail has arrived.
			a.findViewById(R.id.payment_pay).performClick();
			// Closing restores the detail route, so the next request is answered.
			d.close();
			a.onActivityResult(13, 13, new Intent()); // back from the address screen, the order is asked again
			TextView money = (TextView) a.findViewById(R.id.payment_money);
			until(() -> "￥19.99".equals(money.getText().toString()));

			a.findViewById(R.id.payment_Method4).performClick(); // 微信
			a.findViewById(R.id.payment_pay).performClick();
			Field fen = NewpaymentActivity.class.getDeclaredField("payAmountFen");
			fen.setAccessible(true);
			// 19.99 yuan is 1999 fen, an exact integer.
			assertEquals(1999, fen.getInt(a));

			// The credit route still answers nothing, yet the wallet payment goes through.
			payWithTheWallet(a);
			assertEquals("悦钱包支付成功", ShadowToast.getTextOfLatestToast());
			// 500.00 − 19.99 = 480.01.
			assertEquals("480.01", u.get("creditamount"));
		}
	}

	private static void payWithTheWallet(NewpaymentActivity a) { // 悦钱包, with the pay password
		a.findViewById(R.id.payment_Method1).performClick();
		a.findViewById(R.id.payment_pay).performClick();
		// The dialog's view is the password field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("123456");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The activity finishes once the payment is done.
		until(a::isFinishing);
	}
}
