package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanritix.work.R;

import java.util.Map;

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
		until(() -> "张三".equals(name.getText().toString()));
		assertTrue(((CheckBox) a.findViewById(R.id.fixaddress_yes)).isChecked());
		name.setText("张三丰");
		a.findViewById(R.id.fixaddress_no).performClick();
		a.findViewById(R.id.fixaddress_btn).performClick();
		until(() -> "地址修改成功".equals(BAccount.dialog()));
		assertEquals("张三丰", addr.get("fullname"));
		assertEquals(0, addr.get("isDefault"));
		assertEquals("440106", addr.get("regionID"));

		a.findViewById(R.id.title_right_text).performClick(); // 删除
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(StubServer.list("b_addresses").contains(addr));
	}
}
