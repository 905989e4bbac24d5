/*
 * Tests adding a delivery address on UserCenterAddressFixActivity, opened with a title extra.
 * Saving first checks the form locally and toasts when the phone is missing. The region is picked
 * in a popup window whose OK button fills the area text. A valid save sends the address to
 * StubServer, stores the new address id in UserData and finishes the screen.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
public class UserCenterAddressFixActivityTest {

	@Test
	public void addsAnAddressWithTheChosenRegionAsDefault() {
		String id = (String) StubServer.newUser("13800009002", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800009002", "pw", id, "1");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserCenterAddressFixActivity.class).putExtra("title", "新增收货地址");
		UserCenterAddressFixActivity a = Robolectric.buildActivity(UserCenterAddressFixActivity.class, in).setup().get();

		// Saving an empty form must stop at the local check with the missing-phone toast, read
		// without any wait.
		a.findViewById(R.id.usercenter_addressfix_save_btn).performClick();
		assertEquals("收货人手机不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.usercenter_addressfix_name_edit)).setText("王五");
		((EditText) a.findViewById(R.id.usercenter_addressfix_phone_edit)).setText("13912345678");
		((EditText) a.findViewById(R.id.usercenter_addressfix_address_edit)).setText("人民路8号");
		// The region popup is found as the application's latest popup window; pressing OK without
		// picking keeps its starting choice, 北京市东城区.
		a.findViewById(R.id.usercenter_addressfix_layout).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.pop_region_ok).performClick();
		assertEquals("北京市东城区", ((TextView) a.findViewById(R.id.usercenter_addressfix_area_text)).getText().toString());

		a.findViewById(R.id.usercenter_addressfix_save_btn).performClick();
		// Waiting on isFinishing covers the server round trip; the saved record must carry the
		// chosen region and be the default, and its id must now be the one UserData returns.
		until(a::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> saved = StubServer.list("addresses").stream().filter(m -> id.equals(m.get("userID"))).findFirst().get();
		assertEquals("王五", saved.get("consigner"));
		assertEquals("北京市东城区", saved.get("domain"));
		assertEquals("1", saved.get("isdefault"));
		assertEquals(saved.get("id"), UserData.saveGetUserData(a).getAddressID());
		assertTrue(a.isFinishing());
	}
}
