/*
 * Tests the agency purchase screen. login seeds a stub-server user and saves it as the app's
 * signed-in user, and become reads a view from the latest dialog; the other agency tests reuse
 * both. A click on agency_button creates a payB order and shows its amount and number in a dialog.
 * A pay click then runs the WeChat unified order, which comes back FAIL against the stub and
 * leaves the order unpaid. Broken purchaseProxy answers must open no order dialog, and a 0.29 fee
 * must be sent as 29 fen.
 */
package com.lanritix.work.activity.agency;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.utils.WeixinPay;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AgencyActivityTest {
	/**
	 * Creates the user on the stub server and stores its id, a fixed name and the phone through
	 * UserData, so screens built afterwards see a logged-in member. Returns the stub's user map so
	 * tests can read its fields or set them.
	 */
	static Map<String, Object> login(String phone) {
		Map<String, Object> u = StubServer.newUser(phone, "pw");
		UserData.savaUserDatum(RuntimeEnvironment.getApplication(), (String) u.get("id"), "小明", phone, "");
		return u;
	}

	/** The open order dialog's text of view id, or null. */
	static String become(int id) {
		// Returns null in two cases, so until can poll on it: when no dialog has been shown yet,
		// and when the latest dialog has no view with this id.
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(id);
		return t == null ? null : t.getText().toString();
	}

	@Test
	public void orderingTheAgencyIsLeftUnpaidByWeChat() {
		Map<String, Object> u = login("13900016010");
		AgencyActivity a = Robolectric.buildActivity(AgencyActivity.class).setup().get();
		assertEquals("会员ID:" + u.get("id"), ((TextView) a.findViewById(R.id.agency_userID)).getText().toString());
		assertEquals(HttpHelp.agency, shadowOf((WebView) a.findViewById(R.id.agency_web)).getLastLoadedUrl());

		a.findViewById(R.id.agency_button).performClick();
		until(() -> become(R.id.become_money) != null);
		assertEquals("￥99.00", become(R.id.become_money));
		// The order just created is the last entry of the stub's payB list.
		Map<String, Object> order = StubServer.list("payB").get(StubServer.list("payB").size() - 1);
		assertEquals("订单号" + order.get("orderNO"), become(R.id.become_order));

		// Cleared first, so the wait below sees this pay click's unified-order result and not a
		// value an earlier test left in the static field.
		WeixinPay.resultunifiedorder = null;
		ShadowDialog.getLatestDialog().findViewById(R.id.become_pay).performClick();
		assertEquals("微信支付启动中...请稍后", ShadowToast.getTextOfLatestToast());
		until(() -> WeixinPay.resultunifiedorder != null);
		// Against the stub the unified order returns FAIL. So no prepayId is set, the order's paid
		// stays 0 and the user gets no is_agent flag.
		assertEquals("FAIL", WeixinPay.resultunifiedorder.get("return_code"));
		assertNull(WeixinPay.req.prepayId);
		assertEquals(0, order.get("paid"));
		assertNull(u.get("is_agent"));
	}

	@Test
	public void aBrokenAnswerOpensNoOldOrder() {
		login("13900016015");
		AgencyActivity a = Robolectric.buildActivity(AgencyActivity.class).setup().get();
		a.findViewById(R.id.agency_button).performClick();
		until(() -> become(R.id.become_order) != null);
		// Cancels the first order's dialog, so the final check concerns only what the broken
		// answers open.
		ShadowDialog.getLatestDialog().findViewById(R.id.become_cancel).performClick();
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/purchaseProxy")) {
				a.findViewById(R.id.agency_button).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertNull(become(R.id.become_order));
	}

	@Test
	public void paysAFeeWithCentsInFullFen() {
		login("13900016016");
		String path = StubServer.B + "user/purchaseProxy";
		// Replaces the purchaseProxy answer with an order whose fee is 0.29 until the try closes
		// it after the pay step.
		try (Answering o = new Answering(path, p -> StubServer.code(1, "order", StubServer.obj("orderNO", "W0029", "fee", "0.29")))) {
			AgencyActivity a = Robolectric.buildActivity(AgencyActivity.class).setup().get();
			a.findViewById(R.id.agency_button).performClick();
			until(() -> become(R.id.become_money) != null);
			WeixinPay.resultunifiedorder = null;
			ShadowDialog.getLatestDialog().findViewById(R.id.become_pay).performClick();
			until(() -> WeixinPay.resultunifiedorder != null);
		}
		// total_fee is in fen. In double arithmetic 0.29 × 100 is 28.999…, so a plain truncation
		// would give 28 while 29 is expected. The request body is read from the first log line
		// under the orion tag.
		assertTrue(ShadowLog.getLogsForTag("orion").get(0).msg.contains("<total_fee>29</total_fee>"));
	}
}
