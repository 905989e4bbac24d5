/*
 * Seeds StubServer with a user, one saved cargo address and an order, then opens
 * ChangeAdressActivity for that order. Tapping the only listed address must write its consigner
 * onto the order and store the joined domain and street as the local address. The screen must then
 * finish with result code 13.
 */
package com.lanritix.work;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lanritix.model.base.UserData;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeAdressActivityTest {

	@Test
	public void choosesTheAddressOfAnOrder() throws Exception {
		String id = (String) StubServer.newUser("13800009004", "pw").get("id");
		// Saves locally the same id as the server-side user created above, so the address and the
		// order both belong to the account the screen works as.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800009004", "pw", id, "1");
		StubServer.call(StubServer.A + "addcargoaddress", "userID", id, "consigner", "孙七", "consignerphone", "13900000002",
				"domain", "广东省深圳市", "cargoaddress", "深南大道3号", "isdefault", "1");
		// The order map is added straight into the server's orders list, and the test keeps the
		// same map to read back the consigner the screen sets on it.
		Map<String, Object> order = StubServer.obj("id", StubServer.id(), "userID", id);
		StubServer.list("orders").add(order);

		Intent in = new Intent(RuntimeEnvironment.getApplication(), ChangeAdressActivity.class).putExtra("xforderID", (String) order.get("id"));
		ChangeAdressActivity a = Robolectric.buildActivity(ChangeAdressActivity.class, in).setup().get();
		ListView list = (ListView) a.findViewById(R.id.change_address_listView);
		until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		until(a::isFinishing);
		assertEquals("孙七", order.get("consigner"));
		// The expected address is the domain and cargo address joined with nothing between them:
		// 广东省深圳市 + 深南大道3号.
		assertEquals("广东省深圳市深南大道3号", UserData.saveGetUserData(a).getAddressSite());
		assertEquals(13, shadowOf(a).getResultCode());
	}
}
