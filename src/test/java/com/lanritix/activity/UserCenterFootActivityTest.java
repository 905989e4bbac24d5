/*
 * Tests opening a red packet from UserCenterFootActivity. redPacketFor seeds a user with the given
 * member status and puts an unopened packet (status "0", amount 5.00) straight into StubServer's
 * hongbaos list. open waits for the list and clicks its first row. For status "4" the packet is
 * credited, its status becomes "2", and the screen restarts itself; status "1" is refused with a
 * toast.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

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
public class UserCenterFootActivityTest {

	private Map<String, Object> redPacketFor(String phone, String userStatus) {
		String id = (String) StubServer.newUser(phone, "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), phone, "pw", id, userStatus);
		// The packet map is added to the server's list and returned, so the tests read its status
		// as the server changes it.
		Map<String, Object> h = StubServer.obj("id", StubServer.id(), "userID", id, "hongbao_sn", "HB" + phone,
				"hongbao_amount", "5.00", "status", "0", "endTime", "2030-12-31");
		StubServer.list("hongbaos").add(h);
		return h;
	}

	private ListView open(UserCenterFootActivity a) {
		ListView list = (ListView) a.findViewById(R.id.usercenter_foot_listView);
		until(() -> list.getAdapter() != null);
		// performItemClick needs a row view, so one is built through the adapter for position 0,
		// with id 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return list;
	}

	@Test
	public void certifiedMemberOpensARedPacket() {
		Map<String, Object> h = redPacketFor("13800009005", "4");
		UserCenterFootActivity a = Robolectric.buildActivity(UserCenterFootActivity.class).setup().get();
		assertEquals(1, open(a).getAdapter().getCount());
		// Finishing marks the end of the server call; the screen then starts a new
		// UserCenterFootActivity, seen as the next started intent.
		until(a::isFinishing);
		assertEquals("2", h.get("status"));
		assertEquals("5.00", StubServer.user("13800009005").get("hongbao"));
		assertEquals(UserCenterFootActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uncertifiedMemberCannotOpenIt() {
		Map<String, Object> h = redPacketFor("13800009006", "1");
		UserCenterFootActivity a = Robolectric.buildActivity(UserCenterFootActivity.class).setup().get();
		// The refusal toast is checked right after the click without waiting, so it must be shown
		// on the click itself, and the packet must keep status "0".
		open(a);
		assertEquals("您还不是认证会员，红包无法存入悦钱包账户；请先认证！！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", h.get("status"));
	}
}
