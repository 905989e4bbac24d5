/*
 * Drives the order detail screen under Robolectric against the stub shop server. It checks how an
 * unpaid 118.00 order is split between the user's credit wallet and the external pay page. Each
 * test builds a user and an order through Orders and opens the activity with the order id as the
 * indent_id extra. It then waits with until for the asynchronous answers to fill the views, clicks
 * pay, and inspects the dialog, the toasts, the order map and the next started activity. The map
 * from Orders.order is an entry of the server's own orders list, so its status field shows whether
 * the server counted the order as paid.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritix.http.HttpHelp;
import com.lanritix.utils.CustomDialog;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
	/**
	 * Builds the activity through create, start and resume with the order id as the indent_id
	 * extra; the id is cast from the server map, so it must be stored there as a String.
	 */
	static OrderDetailActivity open(Map<String, Object> o) {
		return Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("indent_id", (String) o.get("id"))).setup().get();
	}

	@Test
	public void paysTheOrderFromTheCreditAfterThePayPassword() throws Exception {
		// Status 4 with 500.00 credit lets the wallet cover the whole 118.00, so the wallet row
		// shows ￥118.00 and ￥0.00 is left for the pay page.
		String id = Orders.user("13800008001", "4", "500.00");
		Map<String, Object> o = Orders.order(id);
		OrderDetailActivity a = open(o);
		TextView wallet = (TextView) a.findViewById(R.id.Wallet);
		// The split arrives asynchronously; the money row is only checked once the wallet text has
		// been filled.
		until(() -> "￥118.00".equals(wallet.getText().toString()));
		assertEquals("￥0.00", ((TextView) a.findViewById(R.id.money)).getText().toString());

		a.findViewById(R.id.order_detail_pay_btn).performClick();
		// The pay button opens the pay-password dialog; a wrong password is tried first in the
		// same dialog that is reused for the second attempt.
		CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
		((EditText) d.getEditText()).setText("000000");
		d.findViewById(R.id.dialog_paypwd_ok).performClick();
		until(() -> "请检查帐号密码".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("请检查帐号密码", ShadowToast.getTextOfLatestToast());
		// A wrong pay password leaves the order unpaid at status "0".
		assertEquals("0", o.get("status"));

		((EditText) d.getEditText()).setText("123456");
		d.findViewById(R.id.dialog_paypwd_ok).performClick();
		// With the 123456 set by Orders.user the server marks the order paid and the screen
		// finishes; credit drops from 500.00 by 118.00 to 382.00, and the order list screen is
		// started next.
		until(() -> "1".equals(o.get("status")) && a.isFinishing());
		assertEquals("悦钱包支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("382.00", StubServer.userById(id).get("creditamount"));
		assertEquals(UserCenterOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutTheWalletThePayPageGetsTheFullPrice() throws Exception {
		String id = Orders.user("13800008003", "1", "500.00"); // not certified: the wallet box is unticked and locked
		OrderDetailActivity a = open(Orders.order(id));
		// The goods amount is the load signal here because this user's wallet row is locked; the
		// pay page then gets the full 118.00 as fee and 0.00 as yqbpay, the wallet share.
		until(() -> "￥118.00".equals(((TextView) a.findViewById(R.id.indent_goods_amount)).getText().toString()));
		a.findViewById(R.id.order_detail_pay_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("118.00 0.00", next.getStringExtra("fee") + " " + next.getStringExtra("yqbpay"));

		id = Orders.user("13800008004", "4", "500.00"); // certified, unticks the wallet after the split came
		OrderDetailActivity b = open(Orders.order(id));
		until(() -> "￥118.00".equals(((TextView) b.findViewById(R.id.Wallet)).getText().toString()));
		// Unticking the check after the split has arrived must move the wallet share back onto the
		// pay page, giving the same 118.00 and 0.00 extras.
		b.findViewById(R.id.check).performClick();
		b.findViewById(R.id.order_detail_pay_btn).performClick();
		next = shadowOf(b).getNextStartedActivity();
		assertEquals("118.00 0.00", next.getStringExtra("fee") + " " + next.getStringExtra("yqbpay"));
	}

	@Test
	public void paysTheRestThroughThePayPageWhichPaysNothing() throws Exception {
		// Credit 0 leaves nothing for the wallet, so the money row holds the full ￥118.00 and
		// paying starts YpayActivity.
		String id = Orders.user("13800008002", "1", "0");
		Map<String, Object> o = Orders.order(id);
		OrderDetailActivity a = open(o);
		until(() -> "￥118.00".equals(((TextView) a.findViewById(R.id.money)).getText().toString()));
		a.findViewById(R.id.order_detail_pay_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(YpayActivity.class.getName(), next.getComponent().getClassName());

		// The pay page loads the URL built by HttpHelp.yPayUel from fee, order id, user id and
		// wallet share 0.00; opening it does not pay, so the order status stays "0".
		YpayActivity pay = Robolectric.buildActivity(YpayActivity.class, next).setup().get();
		assertEquals(HttpHelp.yPayUel("118.00", (String) o.get("id"), id, "0.00"),
				shadowOf((WebView) pay.findViewById(R.id.payto_web)).getLastLoadedUrl());
		assertEquals("0", o.get("status"));
	}
}
