/*
 * Tests the address list screen, with addresses seeded on StubServer through addcargoaddress. Once
 * the server answers, the list's adapter is a UserCenterAddressListViewAdp. The title's right text
 * switches it to UserCenterAddressListViewFixAdp, whose rows carry a delete control, and each
 * delete goes to the server before the shown count drops. The add entry starts
 * UserCenterAddressFixActivity, and an OK result from it makes the screen reload the list.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lanritix.adapter.UserCenterAddressListViewAdp;
import com.lanritix.adapter.UserCenterAddressListViewFixAdp;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterAddressActivityTest {

	@Test
	public void listsAddressesAndDeletesOneInEditMode() throws Exception {
		// A fresh user gets two addresses, so the list must start with exactly 2 rows.
		String id = (String) StubServer.newUser("13800009001", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800009001", "pw", id, "1");
		for (String name : new String[] { "张三", "李四" })
			StubServer.call(StubServer.A + "addcargoaddress", "userID", id, "consigner", name, "consignerphone", "13900000000",
					"domain", "北京市东城区", "cargoaddress", "长安街1号", "isdefault", "1");

		UserCenterAddressActivity a = Robolectric.buildActivity(UserCenterAddressActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.usercenter_address_listView);
		until(() -> list.getAdapter() instanceof UserCenterAddressListViewAdp);
		assertEquals(2, list.getAdapter().getCount());

		// Edit mode swaps the adapter class on the click itself, so it is checked without waiting.
		a.findViewById(R.id.title_right_text).performClick(); // 编辑
		assertEquals(UserCenterAddressListViewFixAdp.class, list.getAdapter().getClass());
		// Row 0's view is built through the adapter and its adress_deal control clicked; after the
		// toast, one address must remain both on the server and in the adapter.
		list.getAdapter().getView(0, null, list).findViewById(R.id.adress_deal).performClick();
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, StubServer.list("addresses").stream().filter(m -> id.equals(m.get("userID"))).count());
		assertEquals(1, list.getAdapter().getCount());

		a.findViewById(R.id.adress_add).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UserCenterAddressFixActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theListIsToldAtOnceWhenItIsReloadedAfterAnAdd() throws Exception {
		String id = (String) StubServer.newUser("13800009011", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800009011", "pw", id, "1");
		StubServer.call(StubServer.A + "addcargoaddress", "userID", id, "consigner", "张三", "consignerphone", "13900000000",
				"domain", "北京市东城区", "cargoaddress", "长安街1号", "isdefault", "1");
		UserCenterAddressActivity a = Robolectric.buildActivity(UserCenterAddressActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.usercenter_address_listView);
		until(() -> list.getAdapter() instanceof UserCenterAddressListViewAdp);

		a.findViewById(R.id.adress_add).performClick();
		// An OK result from the add screen triggers a reload of the list from the server.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		// The ListView's own count must equal the adapter's right after the result, so the list
		// was notified when its rows were cleared and does not keep stale rows.
		assertEquals(list.getAdapter().getCount(), list.getCount()); // the rows are gone before the answer
		// The reload then brings back the single address held on the server.
		until(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());
	}
}
