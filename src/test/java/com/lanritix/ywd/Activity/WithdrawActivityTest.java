/*
 * Checks withdrawing from the user's creditamount after the pay password is entered. open builds
 * the screen and waits until the seek bar's maximum equals the expected figure. confirm clicks the
 * button, types 123456 into the dialog's field and waits for the activity to finish. The test
 * first withdraws the amount the screen shows, then an amount chosen on the seek bar.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanritix.model.base.UserData;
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
public class WithdrawActivityTest {
	private static WithdrawActivity open(int max) {
		WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
		until(() -> ((SeekBar) a.findViewById(R.id.Withdraw_seekBar)).getMax() == max);
		return a;
	}

	private static void confirm(WithdrawActivity a) {
		a.findViewById(R.id.Withdraw_ok).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("123456");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waiting for isFinishing means confirm returns only after the answer has been handled, so
		// callers can read the server record right away.
		until(a::isFinishing);
	}

	@Test
	public void cashesOutTheShownOrChosenAmountAfterThePayPassword() throws Exception {
		Map<String, Object> u = StubServer.newUser("13700110009", "pw");
		u.put("paypassword", "123456");
		u.put("creditamount", "500.00");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110009", "pw", (String) u.get("id"), "4");

		WithdrawActivity shown = open(490); // 10 stay on the account
		// The shown amount of 100 is taken out of 500.00, which leaves 400.00.
		assertEquals("￥100", ((TextView) shown.findViewById(R.id.Withdraw_money)).getText().toString());
		confirm(shown);
		assertEquals("400.00", u.get("creditamount"));

		WithdrawActivity a = open(390);
		((SeekBar) a.findViewById(R.id.Withdraw_seekBar)).setProgress(200);
		// The maximum of 390 is the 400.00 left less the 10 that stay on the account; with
		// progress 200, the withdrawal takes 200.00, which leaves 200.00.
		assertEquals("￥210.00", ((TextView) a.findViewById(R.id.Withdraw_unmoney)).getText().toString());
		confirm(a);
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		assertEquals("200.00", u.get("creditamount"));
	}
}
