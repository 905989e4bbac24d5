/*
 * Tests the personal tab, which openMyTab selects by passing type 3 to MainActivity. Logged out,
 * the tab shows my_unline and its unpaid entry leads to LadingActivity with type 0. Logged in, the
 * expiry from the user/icon answer is shown and the unpaid entry opens OrderActivity with type 1.
 * The agency entry asks for a WeChat binding until the stub binds one; after that it opens
 * AgencyActivity and the info screen shows the account as bound. Unreadable icon answers must
 * leave the expiry empty and the avatar and agency entries opening nothing.
 */
package com.lanritix.work.fragment.main;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.activity.InforActivity;
import com.lanritix.work.activity.LadingActivity;
import com.lanritix.work.activity.MainActivity;
import com.lanritix.work.activity.OrderActivity;
import com.lanritix.work.activity.agency.AgencyActivity;
import com.lanritix.work.base.UserData;

import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {
	@After
	public void answersArrive() { // HttpHelp's one loading dialog must not outlive this test
		until(() -> HttpHelp.progressDialog == null);
	}

	private MainActivity openMyTab(Context app) {
		// Builds a fresh MainActivity on this tab on each call, so each one reads the current
		// login and stub state.
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("type", 3)).setup().get();
	}

	@Test
	public void entriesAskForALoginThenShowTheMembersFlags() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MainActivity out = openMyTab(app);
		assertEquals(View.VISIBLE, out.findViewById(R.id.my_unline).getVisibility());
		out.findViewById(R.id.my_unpay).performClick();
		Intent login = shadowOf(out).getNextStartedActivity();
		assertEquals(LadingActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(0, login.getIntExtra("type", -1));

		Map<String, Object> u = StubServer.newUser("13900000013", "pw1313");
		// The expiry the screen should display after the 有限期： prefix.
		u.put("expire", "2030-01-01");
		UserData.savaUserDatum(app, (String) u.get("id"), "小悦", "13900000013", "");
		MainActivity in = openMyTab(app);
		TextView expire = (TextView) in.findViewById(R.id.my_vip_time);
		// The expiry arrives with the asynchronous answer, so its text is polled before the other
		// checks run.
		until(() -> expire.getText().length() > 0);
		assertEquals("有限期：2030-01-01", expire.getText().toString());
		assertEquals("小悦", ((TextView) in.findViewById(R.id.my_name)).getText().toString());
		in.findViewById(R.id.my_unpay).performClick();
		Intent orders = shadowOf(in).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals(1, orders.getIntExtra("type", -1));
		in.findViewById(R.id.my_agency).performClick(); // WeChat not bound yet
		assertEquals("请先绑定微信", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_message)).getText().toString());

		StubServer.call(StubServer.B + "user/bindWeixin", "userID", (String) u.get("id"), "unionID", "union13");
		// Opened anew after binding, so the member's flags are fetched again. Waiting for the
		// expiry text ensures that answer arrived before the agency click.
		MainActivity bound = openMyTab(app);
		TextView boundExpire = (TextView) bound.findViewById(R.id.my_vip_time);
		until(() -> boundExpire.getText().length() > 0);
		bound.findViewById(R.id.my_agency).performClick(); // bound, not an agent yet
		assertEquals(AgencyActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
		bound.findViewById(R.id.my_heard).performClick();
		InforActivity info = Robolectric.buildActivity(InforActivity.class, shadowOf(bound).getNextStartedActivity()).setup().get();
		assertEquals("已绑定", ((TextView) info.findViewById(R.id.info_wx)).getText().toString());
	}

	@Test
	public void unreadableFlagsLeaveAvatarAndAgencyClosed() {
		Context app = RuntimeEnvironment.getApplication();
		Map<String, Object> u = StubServer.newUser("13900000014", "pw1414");
		UserData.savaUserDatum(app, (String) u.get("id"), "小悦", "13900000014", "");
		// Each unreadable form opens a new tab. After its request ends, clicks on the avatar and
		// agency entries must queue no activity.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/icon")) {
				MainActivity in = openMyTab(app);
				until(() -> HttpHelp.progressDialog == null);
				assertEquals("", ((TextView) in.findViewById(R.id.my_vip_time)).getText().toString());
				in.findViewById(R.id.my_heard).performClick();
				in.findViewById(R.id.my_agency).performClick();
				assertNull(shadowOf(in).getNextStartedActivity());
			}
		}
	}
}
