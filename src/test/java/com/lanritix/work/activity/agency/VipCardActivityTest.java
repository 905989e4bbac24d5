/*
 * Tests the membership-card screen. Choosing a card creates a payB order and shows its price in
 * the order dialog, read through AgencyActivityTest.become, and cancel closes that dialog. Broken
 * purchaseCard answers must open no order dialog. A 0.29 fee must reach WeChat as 29 fen, the same
 * checks the agency screen gets.
 */
package com.lanritix.work.activity.agency;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VipCardActivityTest {
	@Test
	public void ordersTheChosenCard() {
		Map<String, Object> u = AgencyActivityTest.login("13900016011");
		VipCardActivity a = Robolectric.buildActivity(VipCardActivity.class).setup().get();
		a.findViewById(R.id.vip_season).performClick();
		until(() -> AgencyActivityTest.become(R.id.become_money) != null);
		// The season card is shown at 80.00.
		assertEquals("￥80.00", AgencyActivityTest.become(R.id.become_money));
		Map<String, Object> order = StubServer.list("payB").get(StubServer.list("payB").size() - 1);
		// Joined into one string, so one assertion checks the user, goodsID 2 and the unpaid state
		// together.
		assertEquals(u.get("id") + " 2 0", order.get("userID") + " " + order.get("goodsID") + " " + order.get("paid"));

		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.become_cancel).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void aBrokenAnswerOpensNoOldOrder() {
		AgencyActivityTest.login("13900016020");
		VipCardActivity a = Robolectric.buildActivity(VipCardActivity.class).setup().get();
		a.findViewById(R.id.vip_month).performClick();
		until(() -> AgencyActivityTest.become(R.id.become_order) != null);
		// Cancelling the month card's dialog means later lookups find only what the broken
		// year-card clicks open.
		ShadowDialog.getLatestDialog().findViewById(R.id.become_cancel).performClick();
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/purchaseCard")) {
				a.findViewById(R.id.vip_year).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertNull(AgencyActivityTest.become(R.id.become_order));
	}

	@Test
	public void paysAFeeWithCentsInFullFen() {
		AgencyActivityTest.login("13900016021");
		String path = StubServer.B + "user/purchaseCard";
		// Replaces the purchaseCard answer with an order of 0.29. In double arithmetic 0.29 × 100
		// is 28.999…, so the log must show a total_fee of 29, not 28.
		try (Answering o = new Answering(path, p -> StubServer.code(1, "order", StubServer.obj("orderNO", "W0029", "fee", "0.29")))) {
			VipCardActivity a = Robolectric.buildActivity(VipCardActivity.class).setup().get();
			a.findViewById(R.id.vip_month).performClick();
			until(() -> AgencyActivityTest.become(R.id.become_money) != null);
			WeixinPay.resultunifiedorder = null;
			ShadowDialog.getLatestDialog().findViewById(R.id.become_pay).performClick();
			until(() -> WeixinPay.resultunifiedorder != null);
		}
		// The first message logged under the orion tag is expected to hold the unified-order XML.
		assertTrue(ShadowLog.getLogsForTag("orion").get(0).msg.contains("<total_fee>29</total_fee>"));
	}
}
