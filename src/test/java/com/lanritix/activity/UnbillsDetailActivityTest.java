package com.lanritix.activity;

import static com.lanritix.Await.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.http.HttpHelp;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

/**
 * Covers the unbilled spending screen. A certified user with 500.00 credit pays a 118.00 order
 * from the wallet through xforderpay, and the screen must show the limit, what is left and one
 * spending row. The repay button asks for an amount and then a payment method, leading either to
 * the Repayment web page or to a failure toast. A second test makes userdetail answer with an
 * empty body and checks the bill list still fills.
 */
@RunWith(RobolectricTestRunner.class)
public class UnbillsDetailActivityTest {
	@Test
	public void showsThisMonthsCreditSpendingAndRepaysThroughThePayPage() throws Exception {
		String id = Orders.user("13800008041", "4", "500.00");
		// credit is shown as allmoney, while creditamount is what remains; the payment below takes
		// creditamount from 500.00 to 382.00.
		StubServer.userById(id).put("credit", "500.00");
		Map<String, Object> o = Orders.order(id);
		StubServer.call(StubServer.A + "xforderpay", "userID", id, "paypwd", "123456", "xforderID", (String) o.get("id"), "yqbpay", "118.00");
		UnbillsDetailActivity a = Robolectric.buildActivity(UnbillsDetailActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.unbill_listview);
		// The remaining amount is shown as 382.0, with one decimal, unlike the server's 382.00;
		// the wait ends only once both the list and that figure are in.
		until(() -> list.getAdapter() != null && "382.0".equals(((TextView) a.findViewById(R.id.somemoney)).getText().toString()));
		assertEquals("500.00", ((TextView) a.findViewById(R.id.allmoney)).getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		TextView spent = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.unbill_deatil_Zmoney);
		assertEquals("118.00", spent.getText().toString());

		// The first dialog takes the amount and the second picks the method; idling the looper
		// between them lets each dialog appear before it is used.
		a.findViewById(R.id.chongzhi).performClick();
		AlertDialog amount = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(amount).getView()).setText("100");
		amount.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 银行卡支付
		shadowOf(getMainLooper()).idle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Repayment.class.getName(), next.getComponent().getClassName());
		Repayment r = Robolectric.buildActivity(Repayment.class, next).setup().get();
		// The repay page's URL carries the user id and the entered 100; opening it leaves
		// creditamount unchanged.
		assertEquals(HttpHelp.repay(id, "100"), shadowOf((WebView) r.findViewById(R.id.payto_web)).getLastLoadedUrl());
		assertEquals("382.00", StubServer.userById(id).get("creditamount"));

		a.findViewById(R.id.chongzhi).performClick();
		amount = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(amount).getView()).setText("100");
		amount.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 支付宝支付
		// Choosing item 1 and confirming must end in the 支付失败 toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyAccountAnswerLeavesTheBillsShown() throws Exception {
		String id = Orders.user("13800008042", "4", "500.00");
		Map<String, Object> o = Orders.order(id);
		StubServer.call(StubServer.A + "xforderpay", "userID", id, "paypwd", "123456", "xforderID", (String) o.get("id"), "yqbpay", "118.00");
		// For the try block userdetail answers with an empty body; the bill list still shows the
		// one row, while allmoney stays empty.
		try (Answering e = Answering.emptyBody(StubServer.A + "userdetail")) {
			UnbillsDetailActivity a = Robolectric.buildActivity(UnbillsDetailActivity.class).setup().get();
			ListView list = (ListView) a.findViewById(R.id.unbill_listview);
			until(() -> list.getAdapter() != null);
			assertEquals(1, list.getAdapter().getCount());
			assertEquals("", ((TextView) a.findViewById(R.id.allmoney)).getText().toString());
		}
	}
}
