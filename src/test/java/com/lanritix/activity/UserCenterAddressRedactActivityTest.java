/*
 * Tests editing an existing address on UserCenterAddressRedactActivity. The address is seeded on
 * StubServer, and its id is passed to the screen as the redact extra. The screen loads the fields
 * from the server, and saving sends the edit back and finishes with result code 14. The address
 * map comes from the server's own list, so it shows the update after the save.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterAddressRedactActivityTest {

	@Test
	public void editsAnAddressShownFromTheServer() throws Exception {
		String id = (String) StubServer.newUser("13800009003", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800009003", "pw", id, "1");
		StubServer.call(StubServer.A + "addcargoaddress", "userID", id, "consigner", "赵六", "consignerphone", "13900000001",
				"domain", "上海市黄浦区", "cargoaddress", "南京路2号", "isdefault", "1");
		// The map is the stored record, so the assertions after saving read the server's updated
		// values.
		Map<String, Object> addr = StubServer.list("addresses").stream().filter(m -> id.equals(m.get("userID"))).findFirst().get();

		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserCenterAddressRedactActivity.class)
				.putExtra("redact", (String) addr.get("id")).putExtra("title", "修改收货地址");
		UserCenterAddressRedactActivity a = Robolectric.buildActivity(UserCenterAddressRedactActivity.class, in).setup().get();
		EditText name = (EditText) a.findViewById(R.id.usercenter_addressredact_name_edit);
		// The fields fill in once the server answers; the name is waited on, then the address line
		// is checked.
		until(() -> "赵六".equals(name.getText().toString()));
		assertEquals("南京路2号", ((EditText) a.findViewById(R.id.usercenter_addressredact_address_edit)).getText().toString());

		((EditText) a.findViewById(R.id.usercenter_addressredact_address_edit)).setText("南京路99号");
		// Only the address is changed; the consigner must stay 赵六, so the untouched fields are
		// sent back as they were loaded.
		a.findViewById(R.id.usercenter_addressredact_save_btn).performClick();
		until(a::isFinishing);
		assertEquals("南京路99号", addr.get("cargoaddress"));
		assertEquals("赵六", addr.get("consigner"));
		assertEquals(14, shadowOf(a).getResultCode());
	}
}
