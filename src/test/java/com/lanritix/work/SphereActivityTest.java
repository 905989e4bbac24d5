/*
 * Runs SphereActivity for a user holding 30 points in StubServer: the points label counts up to
 * 30, signing in adds 5, and confirming the exchange dialog spends them all. Each step checks both
 * the label and the server's bounds field, read from the same user map the test seeded.
 */
package com.lanritix.work;

import static android.os.Looper.getMainLooper;
import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanritix.model.base.UserData;

import java.time.Duration;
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
public class SphereActivityTest {
	@Test
	public void signsInThenExchangesAllPoints() {
		Map<String, Object> u = StubServer.newUser("13800101051", "pw");
		// Bounds are kept as a string on the server user, and the number extra below hands the
		// same 30 to the screen.
		u.put("bounds", "30");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800101051", "pw", (String) u.get("id"), "1");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SphereActivity.class).putExtra("number", "30");
		SphereActivity a = Robolectric.buildActivity(SphereActivity.class, it).setup().get();
		TextView points = (TextView) a.findViewById(R.id.sphere_jifen);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4)); // the number rises to its value
		assertEquals("30", points.getText().toString());

		a.findViewById(R.id.sign).performClick();
		until(() -> a.findViewById(R.id.rateBackground).getVisibility() == View.VISIBLE); // the RateWindow shows
		// Advances another four seconds of main-looper time so the rising count reaches 35 before
		// the label is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("35|35", u.get("bounds") + "|" + points.getText()); // 5 points for signing in

		a.findViewById(R.id.sphere_btton).performClick();
		// The positive button of the latest alert dialog confirms the exchange, and the wait below
		// keys on the success toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", points.getText().toString());
		assertEquals("0", u.get("bounds"));
	}
}
