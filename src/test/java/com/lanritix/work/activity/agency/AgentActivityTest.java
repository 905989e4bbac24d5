/*
 * Tests the agent summary screen against seeded stub data. A logged-in agent with one referred
 * member and two income records, one returned and one not, must see the totals and counts. The
 * QR-code button must ask for a WeChat binding until the stub binds one, and then open ErcodeWeb
 * on the agent's own page. Broken proxy and qrCode answers must start nothing.
 */
package com.lanritix.work.activity.agency;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.web.ErcodeWeb;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AgentActivityTest {
	static String text(AgentActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAgencyAndOpensTheQrCodeOnceWeChatIsBound() throws Exception {
		Map<String, Object> u = AgencyActivityTest.login("13900016012");
		String id = (String) u.get("id");
		u.put("is_agent", "1"); // the agency bought (billing pays nothing here, so the test sets it)
		// Gives the agent one referred member, which the check below expects as 1 in agent_one,
		// with agent_two and agent_three at 0.
		StubServer.newUser("13900016013", "pw").put("referrer", id);
		StubServer.list("incomeB").add(StubServer.obj("userID", id, "description", "会员办卡佣金", "amount", "20.00", "date_added", "2016-05-01", "returned", "1"));
		StubServer.list("incomeB").add(StubServer.obj("userID", id, "description", "会员购物佣金", "amount", "15.00", "date_added", "2016-05-03", "returned", "0"));

		AgentActivity a = Robolectric.buildActivity(AgentActivity.class).setup().get();
		// 20.00 + 15.00 = 35.00 across both records. Waiting on that text means the proxy answer
		// has been bound to the screen.
		until(() -> "35.00".equals(text(a, R.id.agent_shouru)));
		// From the seeded data, the returned 20.00 is expected in agent_qxz and the pending 15.00
		// in agent_qx, followed by agent_gz, agent_one, agent_two and agent_three.
		assertEquals("20.00 15.00 1 1 0 0", text(a, R.id.agent_qxz) + " " + text(a, R.id.agent_qx) + " " + text(a, R.id.agent_gz)
				+ " " + text(a, R.id.agent_one) + " " + text(a, R.id.agent_two) + " " + text(a, R.id.agent_three));

		a.findViewById(R.id.agent_ercode).performClick();
		// The latest dialog may still be the loading dialog, so the wait also requires the
		// one-button message view to exist.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_message) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("请先绑定微信", ((TextView) d.findViewById(R.id.dialog_one_message)).getText().toString());
		d.findViewById(R.id.dialog_one_ok).performClick();

		// Binds a unionID directly on the stub, so the next click passes the WeChat check.
		StubServer.call(StubServer.B + "user/bindWeixin", "userID", id, "unionID", "union16");
		a.findViewById(R.id.agent_ercode).performClick();
		// getNextStartedActivity removes the intent from the queue, so the lambda stores what it
		// took in this one-element array.
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(ErcodeWeb.class.getName(), next[0].getComponent().getClassName());
		// Builds ErcodeWeb from the started intent to check that it loads the stub's
		// agent/<id>.html page.
		WebView web = Robolectric.buildActivity(ErcodeWeb.class, next[0]).setup().get().findViewById(R.id.ercode_web);
		assertEquals(StubServer.url() + "/agent/" + id + ".html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void brokenAnswersOpenNothing() {
		AgencyActivityTest.login("13900016017");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// The summary (proxy) and QR (qrCode) answers are broken at the same time. The first
			// wait covers the screen's own load, and the second covers the click's request.
			try (Answering p = unreadable.apply(StubServer.B + "user/proxy"); Answering q = unreadable.apply(StubServer.B + "user/qrCode")) {
				AgentActivity a = Robolectric.buildActivity(AgentActivity.class).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				a.findViewById(R.id.agent_ercode).performClick();
				until(() -> HttpHelp.progressDialog == null);
				assertNull(shadowOf(a).getNextStartedActivity());
			}
		}
	}
}
