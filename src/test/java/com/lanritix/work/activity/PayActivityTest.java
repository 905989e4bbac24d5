/*
 * Checks PayActivity's fee display and payment choices for an order made through BOrders. The
 * first test shows the fee, starts WeChat and Alipay payments that both fail, expects the order to
 * stay unpaid with the screen still open, and then opens the order detail. The second test expects
 * an unreadable fee answer to leave the amount blank and the pay button to do nothing.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.utils.WeixinPay;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	@Test
	public void wechatAndAlipayLeaveTheOrderUnpaidAndItsDetailOpens() throws Exception {
		Map<String, Object> u = BAccount.login("13900015004", "pass123");
		Map<String, Object> o = BOrders.order(u, BOrders.address(u, "张三", "1"));
		// 19.99 × 100 as a double is 1998.9999999999998, so truncating it gives 1998. The log
		// check below expects 1999.
		o.put("total", "19.99"); // no exact double: WeChat is asked for 1999 fen
		PayActivity a = Robolectric.buildActivity(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
				.putExtra("id", (String) o.get("order_id")).putExtra("No", (String) o.get("orderNO"))).setup().get();
		TextView money = (TextView) a.findViewById(R.id.pay_allmoney);
		until(() -> money.getText().length() > 0);
		assertEquals("￥19.99", money.getText().toString());
		assertEquals(o.get("orderNO"), ((TextView) a.findViewById(R.id.pay_id)).getText().toString());

		// It is cleared first so the wait below sees the answer to this click and not a result
		// left from earlier.
		WeixinPay.resultunifiedorder = null;
		a.findViewById(R.id.pay_wx).performClick();
		a.findViewById(R.id.pay_pay).performClick();
		assertEquals("微信支付启动中...请稍后", ShadowToast.getTextOfLatestToast());
		until(() -> WeixinPay.resultunifiedorder != null);
		// A FAIL return code is expected, and with it no prepay id in the request.
		assertEquals("FAIL", WeixinPay.resultunifiedorder.get("return_code"));
		assertNull(WeixinPay.req.prepayId);
		// The request body is expected in the first log line under the orion tag, with the fee
		// given in fen.
		assertTrue(ShadowLog.getLogsForTag("orion").get(0).msg.contains("<total_fee>1999</total_fee>"));

		a.findViewById(R.id.pay_zfb).performClick();
		a.findViewById(R.id.pay_pay).performClick();
		assertEquals("支付宝启动中，请稍候", ShadowToast.getTextOfLatestToast());
		// Alipay's failure shows only as a later toast, so the test waits for that text.
		until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// After both failed payments the test expects status 4 and paid 0.
		assertEquals("4", o.get("order_status_id"));
		assertEquals(0, o.get("paid"));

		// The order line opens the detail screen for the same order id.
		a.findViewById(R.id.pay_line).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(o.get("order_id"), detail.getStringExtra("id"));
	}

	@Test
	public void anUnreadFeeLeavesNothingToPay() throws Exception {
		Map<String, Object> u = BAccount.login("13900015021", "pass123");
		Map<String, Object> o = BOrders.order(u, BOrders.address(u, "张三", "1"));
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/getOrderFee")) {
				PayActivity a = Robolectric.buildActivity(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
						.putExtra("id", (String) o.get("order_id")).putExtra("No", (String) o.get("orderNO"))).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				assertEquals("", ((TextView) a.findViewById(R.id.pay_allmoney)).getText().toString());
				a.findViewById(R.id.pay_white).performClick();
				a.findViewById(R.id.pay_pay).performClick(); // 本金券: half of no fee
				// No toast at all means the pay button did nothing for a blank fee.
				assertNull(ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
