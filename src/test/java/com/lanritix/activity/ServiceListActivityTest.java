package com.lanritix.activity;

import static android.os.Looper.getMainLooper;
import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanritix.model.base.UserData;
import com.lanritix.work.PayToActivity;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.StubServer;

/**
 * Covers the service list screen's gate on member status: status 1 gets an alert at start that
 * leads to certification, while status 4 can open the instalment and account pages. start creates
 * a stub user, saves it as the logged-in user with the given status and brings the activity up.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {
	static ServiceListActivity start(String phone, String status) {
		String id = (String) StubServer.newUser(phone, "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), phone, "pw", id, status);
		return Robolectric.buildActivity(ServiceListActivity.class).setup().get();
	}

	@Test
	public void uncertifiedMemberIsSentToCertification() {
		ServiceListActivity a = start("13800101021", "1");
		// The alert is shown during setup, so it is the first dialog recorded.
		AlertDialog d = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("未认证会员暂时无法申请现金分期", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the click posted, so the certification screen has
		// been started before it is checked.
		shadowOf(getMainLooper()).idle();
		assertEquals(CertifyedCommitActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void certifiedMemberOpensInstalmentsAndTheAccountPage() {
		ServiceListActivity a = start("13800101022", "4");
		// Both clicks below come only after this dialog has closed.
		until(() -> !ShadowDialog.getLatestDialog().isShowing()); // the 汇付 address has come
		a.findViewById(R.id.fenqi).performClick();
		assertEquals(Join.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.zhanghu).performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(PayToActivity.class.getName(), page.getComponent().getClassName());
		// The account page gets the stub server's /xtd/account address with the logged-in user's
		// id as userID.
		assertEquals(StubServer.url() + "/xtd/account?userID=" + UserData.saveGetUserData(a).getID(), page.getStringExtra("url"));
	}
}
