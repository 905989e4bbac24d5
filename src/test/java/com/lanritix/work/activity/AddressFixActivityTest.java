/*
 * Edits and deletes one saved address in AddressFixActivity, started with its address_id in the id
 * extra. The first test reloads the stored name and flag, renames the address, unticks the flag
 * and repicks province, city and region while checking that the cascade clears lower levels. It
 * then saves, and deletes through the confirm dialog. The second test feeds each
 * Answering.UNREADABLE entry to the load, edit and delete routes and checks that the form stays
 * empty, that no dialog or toast appears and that the screen stays open.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddressFixActivityTest {
	@Test
	public void editsThenDeletesTheAddress() throws Exception {
		Map<String, Object> u = BAccount.login("13900015007", "pass123"), addr = BOrders.address(u, "张三", "1");
		AddressFixActivity a = Robolectric.buildActivity(AddressFixActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddressFixActivity.class).putExtra("id", (String) addr.get("address_id"))).setup().get();
		EditText name = (EditText) a.findViewById(R.id.fixaddress_name);
		// Fields are filled only after the load answer arrives, so the test waits for the stored
		// name.
		until(() -> "张三".equals(name.getText().toString()));
		assertTrue(((CheckBox) a.findViewById(R.id.fixaddress_yes)).isChecked());
		name.setText("张三丰");
		// Clicking fixaddress_no clears the flag, which is checked later as isDefault 0.
		a.findViewById(R.id.fixaddress_no).performClick();
		BAccount.choose(a, R.id.fixaddress_area, 0); // 广东省
		BAccount.choose(a, R.id.fixaddress_city, 2); // 东莞市
		BAccount.choose(a, R.id.fixaddress_area, 1); // 北京市, one city: the city is chosen again
		a.findViewById(R.id.fixaddress_region).performClick();
		assertEquals("请先选择城市", BAccount.dialog());
		BAccount.ok();
		BAccount.choose(a, R.id.fixaddress_area, 0);
		BAccount.choose(a, R.id.fixaddress_city, 1); // 深圳市
		BAccount.choose(a, R.id.fixaddress_region, 2); // 南山区
		BAccount.choose(a, R.id.fixaddress_city, 0); // 广州市: the region is chosen again
		// The region was cleared by the city change, so saving is refused with the
		// incomplete-address dialog.
		a.findViewById(R.id.fixaddress_btn).performClick();
		assertEquals("请完善省市区地址", BAccount.dialog());
		BAccount.ok();
		BAccount.choose(a, R.id.fixaddress_region, 2); // 天河区
		a.findViewById(R.id.fixaddress_btn).performClick();
		until(() -> "地址修改成功".equals(BAccount.dialog()));
		assertEquals("张三丰", addr.get("fullname"));
		// Compared as the Integer 0, not as a string.
		assertEquals(0, addr.get("isDefault"));
		// 440106 is the code stored for the region picked at index 2 under 广州市.
		assertEquals("440106", addr.get("regionID"));

		a.findViewById(R.id.title_right_text).performClick(); // 删除
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(StubServer.list("b_addresses").contains(addr));
	}

	@Test
	public void unreadableAnswersShowNoSuccess() throws Exception {
		Map<String, Object> u = BAccount.login("13900015030", "pass123"), addr = BOrders.address(u, "张三", "1");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AddressFixActivity.class).putExtra("id", (String) addr.get("address_id"));
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/selectAddress")) {
				AddressFixActivity a = Robolectric.buildActivity(AddressFixActivity.class, in).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				assertEquals("", ((EditText) a.findViewById(R.id.fixaddress_name)).getText().toString());
			}
		}
		AddressFixActivity a = Robolectric.buildActivity(AddressFixActivity.class, in).setup().get();
		until(() -> "张三".equals(((EditText) a.findViewById(R.id.fixaddress_name)).getText().toString()));
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// Both routes get the same kind of answer in one pass, so the save and the delete
			// inside each pass see the same broken answer.
			try (Answering e = unreadable.apply(StubServer.B + "user/editAddress"); Answering d = unreadable.apply(StubServer.B + "user/deleteAddress")) {
				a.findViewById(R.id.fixaddress_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
				assertNull(BAccount.dialog());
				a.findViewById(R.id.title_right_text).performClick(); // 删除
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				until(() -> HttpHelp.progressDialog == null);
				// assertNull requires that no toast was shown anywhere in this test, not just no
				// success toast.
				assertNull(ShadowToast.getTextOfLatestToast());
				assertFalse(a.isFinishing());
			}
		}
	}
}
