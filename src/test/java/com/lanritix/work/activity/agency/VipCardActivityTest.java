package com.lanritix.work.activity.agency;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VipCardActivityTest {
	@Test
	public void ordersTheChosenCard() {
		Map<String, Object> u = AgencyActivityTest.login("13900016011");
		VipCardActivity a = Robolectric.buildActivity(VipCardActivity.class).setup().get();
		a.findViewById(R.id.vip_season).performClick();
		until(() -> AgencyActivityTest.become(R.id.become_money) != null);
		assertEquals("￥80.00", AgencyActivityTest.become(R.id.become_money));
		Map<String, Object> order = StubServer.list("payB").get(StubServer.list("payB").size() - 1);
		assertEquals(u.get("id") + " 2 0", order.get("userID") + " " + order.get("goodsID") + " " + order.get("paid"));

		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.become_cancel).performClick();
		assertFalse(d.isShowing());
	}
}
