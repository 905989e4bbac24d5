/*
 * Checks the two password menu entries: each opens a ManagePassword screen, PayMent for the pay
 * password, and submitting old, new and repeat changes the stub server's user only when the old
 * value matches.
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
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordListTest {
	/** Logs a new user in, opens the list entry and fills old, new and again; returns the server's user. */
	private static Map<String, Object> change(String phone, int entry, Class<? extends ManagePassword> screen, String old, String now) {
		// Clearing toasts first makes the wait below see only this submission's toast, not one
		// left by an earlier call in the same test.
		ShadowToast.reset();
		Map<String, Object> u = StubServer.newUser(phone, "secret4");
		u.put("paypassword", "123456");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), phone, "secret4", (String) u.get("id"), "1");
		PasswordList list = Robolectric.buildActivity(PasswordList.class).setup().get();
		list.findViewById(entry).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		// The class check makes sure the clicked entry leads to the screen the caller expects
		// before it is filled.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		ManagePassword m = Robolectric.buildActivity(screen, next).setup().get();
		((EditText) m.findViewById(R.id.manage_old_pwd)).setText(old);
		((EditText) m.findViewById(R.id.manage_new_pwd1)).setText(now);
		((EditText) m.findViewById(R.id.manage_new_pwd2)).setText(now);
		m.findViewById(R.id.manage_btn).performClick();
		// The change is answered asynchronously; a toast is the sign the server has handled it, so
		// the returned map is read after that.
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return u;
	}

	@Test
	public void changesTheLoginPassword() {
		assertEquals("newpw4", change("13966000004", R.id.manage1, ManagePassword.class, "secret4", "newpw4").get("password"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changesThePayPasswordOnlyWithTheOldOne() {
		// A wrong old pay password keeps 123456 and toasts 原密码错误; each call uses its own phone, so
		// the two users share no state.
		assertEquals("123456", change("13966000005", R.id.manage2, PayMent.class, "999999", "654321").get("paypassword"));
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", change("13966000006", R.id.manage2, PayMent.class, "123456", "654321").get("paypassword"));
	}
}
