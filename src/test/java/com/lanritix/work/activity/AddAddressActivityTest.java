/*
 * Fills AddAddressActivity through its province, city and region pickers via BAccount.choose. It
 * checks the dialogs for missing fields, checks that changing a higher level clears the levels
 * below, and checks that a complete form saves one b_addresses row with the chosen codes. The
 * second test has the addAddress route answer with each Answering.UNREADABLE entry and checks that
 * no dialog is left showing.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
	@Test
	public void addsAnAddressChosenFromTheCityLists() {
		Map<String, Object> u = BAccount.login("13900015006", "pass123");
		AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		a.findViewById(R.id.addaddress_btn).performClick();
		// Submitting an empty form stops at the first check, the contact name, and BAccount.ok
		// dismisses that dialog.
		assertEquals("联系人不能为空", BAccount.dialog());
		BAccount.ok();

		((EditText) a.findViewById(R.id.addaddress_name)).setText("王五");
		((EditText) a.findViewById(R.id.addaddress_phone)).setText("13800138001");
		BAccount.choose(a, R.id.addaddress_area, 1); // 北京市
		BAccount.choose(a, R.id.addaddress_city, 0);
		BAccount.choose(a, R.id.addaddress_region, 2);
		// Picking area index 0 empties the city text, and the region picker then refuses with a
		// dialog until a city is chosen.
		BAccount.choose(a, R.id.addaddress_area, 0); // 广东省: the city and region are chosen again
		assertEquals("", ((TextView) a.findViewById(R.id.addaddress_city)).getText().toString());
		a.findViewById(R.id.addaddress_region).performClick();
		assertEquals("请先选择城市", BAccount.dialog());
		BAccount.ok();
		BAccount.choose(a, R.id.addaddress_city, 0); // 广州市
		BAccount.choose(a, R.id.addaddress_region, 2); // 天河区
		BAccount.choose(a, R.id.addaddress_city, 1); // 深圳市: the region is chosen again
		((EditText) a.findViewById(R.id.addaddress_detail)).setText("科技园2号");
		a.findViewById(R.id.addaddress_btn).performClick();
		// With no region chosen after the city change, submitting is refused with the
		// incomplete-address dialog.
		assertEquals("请完善省市区地址", BAccount.dialog());
		BAccount.ok();
		BAccount.choose(a, R.id.addaddress_region, 2); // 南山区
		assertEquals("深圳市", ((TextView) a.findViewById(R.id.addaddress_city)).getText().toString());
		// Ticks the addaddress_yes box, which the saved row shows as isDefault 1.
		a.findViewById(R.id.addaddress_yes).performClick();
		a.findViewById(R.id.addaddress_btn).performClick();
		until(() -> "地址添加成功".equals(BAccount.dialog()));
		Map<String, Object> s = StubServer.list("b_addresses").stream().filter(m -> m.get("userID").equals(u.get("id"))).findFirst().get();
		// The codes 440000, 440300 and 440305 follow from the province, city and region picked by
		// index, so reordering the picker lists would change them.
		assertEquals("王五 440000 440300 440305 南山区 科技园2号 1", s.get("fullname") + " " + s.get("provinceID") + " " + s.get("cityID") + " "
				+ s.get("regionID") + " " + s.get("region") + " " + s.get("address") + " " + s.get("isDefault"));
	}

	@Test
	public void anUnreadableAnswerIsNoAnswer() {
		BAccount.login("13900015031", "pass123");
		AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		((EditText) a.findViewById(R.id.addaddress_name)).setText("王五");
		((EditText) a.findViewById(R.id.addaddress_phone)).setText("13800138001");
		BAccount.choose(a, R.id.addaddress_area, 0);
		BAccount.choose(a, R.id.addaddress_city, 0);
		BAccount.choose(a, R.id.addaddress_region, 0);
		((EditText) a.findViewById(R.id.addaddress_detail)).setText("天河路2号");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/addAddress")) {
				a.findViewById(R.id.addaddress_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertNull(BAccount.dialog());
	}
}
