/*
 * Binds a logged-in user to a shop through an invitation code, which is the shop owner's user id.
 * The first try fails because the owner has no shop yet. After a shop is added on the stub server
 * the same tap succeeds, closes the screen and records the membership.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BoundActivityTest {
	@Test
	public void bindsTheUserToTheShopOfTheInvitationCode() throws Exception {
		String owner = (String) StubServer.newUser("13700110004", "pw").get("id");
		String id = (String) StubServer.newUser("13700110005", "pw").get("id");
		// Logs the second user in locally so the bind request is sent for that user.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110005", "pw", id, "1");

		BoundActivity a = Robolectric.buildActivity(BoundActivity.class).setup().get();
		((EditText) a.findViewById(R.id.bound_code)).setText(owner);
		a.findViewById(R.id.bound_ok).performClick();
		until(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast())); // the owner has no shop yet
		assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());

		// Creates the owner's shop on the stub server between the two taps.
		StubServer.call(StubServer.A + "addyuedian", "userID", owner, "yuedian_name", "店");
		a.findViewById(R.id.bound_ok).performClick();
		// Success finishes the activity, so the test waits for that rather than for a toast.
		until(a::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The stub's members list must link this owner to this user.
		assertTrue(StubServer.list("members").stream().anyMatch(m -> owner.equals(m.get("owner")) && id.equals(m.get("userID"))));
	}
}
