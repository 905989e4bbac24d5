/*
 * Checks that the statistics screen counts and lists the members bound to the logged-in owner's
 * shop. The test creates an owner and a second user on StubServer and stores the owner's login
 * with UserData. It opens the shop and joins the second user to it, passing the owner's id as
 * yaoqingma. It then opens the activity and waits until its list has an adapter before reading the
 * member count and the first row.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatiTticaActivityTest {
	@Test
	public void listsTheShopsMembers() throws Exception {
		String owner = (String) StubServer.newUser("13700110006", "pw").get("id");
		StubServer.newUser("13700110007", "pw").put("weixin", "wx_li");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110006", "pw", owner, "4");
		StubServer.call(StubServer.A + "addyuedian", "userID", owner, "yuedian_name", "店");
		StubServer.call(StubServer.A + "yuedianmember", "userID", (String) StubServer.user("13700110007").get("id"), "yaoqingma", owner);

		StatiTticaActivity a = Robolectric.buildActivity(StatiTticaActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.stat_listview);
		until(() -> list.getAdapter() != null);
		assertEquals("会员人数：1", ((TextView) a.findViewById(R.id.stat_number)).getText().toString());
		// The row's tong_list_paymoney view must show the member's phone number, even though the
		// member also has a weixin value set.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tong_list_paymoney);
		assertEquals("13700110007", row.getText().toString());
	}
}
