/*
 * Tops up the logged-in user's phone from 80.00 of credit. A 100 top-up is refused for lack of
 * balance; a 50 top-up finishes the screen, leaves 30.00 and adds one recharge record for the
 * phone.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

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
public class RechargeActivityTest {
	@Test
	public void topsUpAPhoneFromTheCredit() throws Exception {
		Map<String, Object> u = StubServer.newUser("13700110008", "pw");
		u.put("paypassword", "123456");
		u.put("creditamount", "80.00");
		// After login the screen fills the phone field with the saved user name.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110008", "pw", (String) u.get("id"), "4");

		RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		assertEquals("13700110008", ((EditText) a.findViewById(R.id.recharge_phone)).getText().toString());
		((EditText) a.findViewById(R.id.recharge_money)).setText("100");
		((EditText) a.findViewById(R.id.recharge_paypwd)).setText("123456");
		a.findViewById(R.id.recharge_ok).performClick();
		until(() -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// 100 is more than the 80.00 available.
		assertEquals("可用余额不足", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.recharge_money)).setText("50");
		a.findViewById(R.id.recharge_ok).performClick();
		until(a::isFinishing);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		// 80.00 − 50 = 30.00.
		assertEquals("30.00", u.get("creditamount"));
		// Only one record exists, so the refused top-up was not stored.
		assertEquals(1, StubServer.list("recharges").stream().filter(r -> "13700110008".equals(r.get("mobile"))).count());
	}
}
