/*
 * Checks TxActivity's two withdrawal forms, the common one and the gsou one, against a balance of
 * 100 made from one income entry. The common form rejects amounts under 50 and stores a valid
 * amount as a withdrawB record with two decimals. Both forms refuse amounts above the balance,
 * even very large ones, and show no dialog when the withdraw answer can't be read.
 */
package com.lanritix.work.activity;

import static android.os.Looper.getMainLooper;
import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TxActivityTest {
	/**
	 * Logs the phone in, gives it 100.00 of income and starts TxActivity. It then idles the main
	 * looper so work queued at startup has run before the test clicks anything.
	 */
	static TxActivity start(String phone) {
		String id = (String) BAccount.login(phone, "pw").get("id");
		StubServer.list("incomeB").add(StubServer.obj("userID", id, "description", "返佣", "amount", "100.00", "date_added", "2016-05-01", "returned", "1"));
		TxActivity a = Robolectric.buildActivity(TxActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return a;
	}

	@Test
	public void withdrawsToAlipayFromFiftyYuanOn() {
		TxActivity a = start("13900016002");
		((EditText) a.findViewById(R.id.common_name)).setText("张三");
		((EditText) a.findViewById(R.id.common_zfb)).setText("zs@example.com");
		((EditText) a.findViewById(R.id.common_money)).setText("30");
		a.findViewById(R.id.common_btn).performClick();
		// 30 is below the 50 floor, so the dialog is expected at once, with no wait.
		assertEquals("最低提款金额50元", BAccount.dialog());
		BAccount.ok();

		((EditText) a.findViewById(R.id.common_money)).setText("60");
		a.findViewById(R.id.common_btn).performClick();
		until(() -> "提现申请成功".equals(BAccount.dialog()));
		Map<String, Object> w = StubServer.list("withdrawB").get(StubServer.list("withdrawB").size() - 1);
		// The amount typed as 60 is stored as 60.00, and the test joins it with type 0, the name
		// and the account into one string for a single check.
		assertEquals("60.00 0 张三 zs@example.com", w.get("wd_value") + " " + w.get("wd_type") + " " + w.get("wd_name") + " " + w.get("wd_account"));
		BAccount.ok();
		assertTrue(a.isFinishing());
	}

	@Test
	public void refusesMoreThanTheBalance() {
		TxActivity a = start("13900016003");
		// tx_gsou switches to the second form, and that form's own fields and button are used
		// next.
		a.findViewById(R.id.tx_gsou).performClick();
		((EditText) a.findViewById(R.id.gsou_money)).setText("500");
		a.findViewById(R.id.gsou_btn).performClick();
		until(() -> "账户余额不足".equals(BAccount.dialog()));
		assertEquals("账户余额不足", BAccount.dialog());
	}

	@Test
	public void takesLargeAmountsAndSurvivesAnUnreadableAnswer() {
		TxActivity a = start("13900016004");
		((EditText) a.findViewById(R.id.common_name)).setText("张三");
		((EditText) a.findViewById(R.id.common_zfb)).setText("zs@example.com");
		((EditText) a.findViewById(R.id.common_money)).setText("60");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/withdraw")) {
				a.findViewById(R.id.common_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
				a.findViewById(R.id.tx_gsou).performClick();
				((EditText) a.findViewById(R.id.gsou_money)).setText("60");
				a.findViewById(R.id.gsou_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
				assertNull(BAccount.dialog());
			}
		}
		((EditText) a.findViewById(R.id.gsou_money)).setText("99999999999");
		a.findViewById(R.id.gsou_btn).performClick();
		until(() -> "账户余额不足".equals(BAccount.dialog()));
		assertEquals("账户余额不足", BAccount.dialog());
		BAccount.ok();
		((EditText) a.findViewById(R.id.common_money)).setText("99999999999");
		a.findViewById(R.id.common_btn).performClick();
		until(() -> "账户余额不足".equals(BAccount.dialog()));
		assertEquals("账户余额不足", BAccount.dialog());
	}
}
