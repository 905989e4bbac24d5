package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiteActivityTest {
	@Test
	public void listsTheAddressesAndAddsAnother() throws Exception {
		Map<String, Object> u = BAccount.login("13900015009", "pass123");
		Map<String, Object> addr = BOrders.address(u, "张三", "1");
		SiteActivity a = Robolectric.buildActivity(SiteActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.usercenter_address_listView);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertEquals(addr.get("address_id"), shadowOf(a).getNextStartedActivity().getStringExtra("id"));
		a.findViewById(R.id.adress_add).performClick();
		assertEquals(AddAddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
