/*
 * Checks the cash-out request screen. The owner's shop gets its earnings from
 * WealthActivityTest.memberOrder. An empty amount is refused with a toast. An amount of 150 is
 * then accepted, and the activity finishes with RESULT_OK after moving that sum in the shop record
 * from yuedian_account_rest to yuedian_cash_unpayed.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TxActivityTest {
	@Test
	public void appliesToCashOutTheShopsEarnings() throws Exception {
		String id = (String) StubServer.newUser("13700110002", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110002", "pw", id, "4");
		// 30 items of product 3 at a commission of 10.00 each, in status 4, give the shop 300.00
		// that it can draw.
		WealthActivityTest.memberOrder(id, "13700110034", "30", "4");
		Map<String, Object> shop = WealthActivityTest.shop(id);

		TxActivity a = Robolectric.buildActivity(TxActivity.class).setup().get();
		a.findViewById(R.id.tx_ok).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.tx_shuru)).setText("150");
		a.findViewById(R.id.tx_ok).performClick();
		until(a::isFinishing);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// 300.00 less the 150 requested leaves 150.00, and the same 150.00 is recorded as cash not
		// yet paid.
		assertEquals("150.00", shop.get("yuedian_account_rest"));
		assertEquals("150.00", shop.get("yuedian_cash_unpayed"));
		assertTrue(a.isFinishing());
	}
}
