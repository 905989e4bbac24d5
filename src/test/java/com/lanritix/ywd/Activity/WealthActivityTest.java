package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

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
		return StubServer.list("yuedian").stream().filter(s -> userID.equals(s.get("userID"))).findFirst().get();
	}

	@Test
	public void showsTheEarningsAndCashesOutOnlyWithABoundAccount() throws Exception {
		String id = (String) StubServer.newUser("13700110003", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110003", "pw", id, "4");
		StubServer.call(StubServer.A + "addyuedian", "userID", id, "yuedian_name", "店");
		Map<String, Object> shop = shop(id);
		shop.put("sum", "520.00");
		shop.put("yuedian_account_rest", "300.00");

		WealthActivity a = Robolectric.buildActivity(WealthActivity.class).setup().get();
		TextView rest = (TextView) a.findViewById(R.id.wealth_tx);
		until(() -> "300.00".equals(rest.getText().toString()));
		assertEquals("520.00", ((TextView) a.findViewById(R.id.wealth_shouru)).getText().toString());
		assertEquals("0.00", ((TextView) a.findViewById(R.id.wealth_qx)).getText().toString());
		assertEquals(id, ((TextView) a.findViewById(R.id.yaoqima)).getText().toString());

		a.findViewById(R.id.wealth_ytx).performClick();
		assertEquals("请先行绑定提现账户", ShadowToast.getTextOfLatestToast());
		shop.put("isbangding", "1");
		shop.put("yuedian_account_rest", "280.00");
		a.findViewById(R.id.stat).performClick();
		ShadowActivity.IntentForResult stat = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(StatiTticaActivity.class.getName(), stat.intent.getComponent().getClassName());
		shadowOf(a).receiveResult(stat.intent, Activity.RESULT_CANCELED, null); // back from it, the figures are asked again
		until(() -> "280.00".equals(rest.getText().toString()));
		a.findViewById(R.id.wealth_ytx).performClick();
		assertEquals(TxActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
