/*
 * Drives the captcha screen under Robolectric against the stub server. A correct captcha for the
 * phone passed in the intent must start SetPwdActivity with that same phone. Each unreadable
 * answer from the verify endpoint must start nothing. Once the screen is destroyed, running the
 * countdown to its end must raise no dialog.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.time.Duration;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YardActivityTest {
	@Test
	public void theSentCaptchaLeadsToSettingThePassword() throws Exception {
		// Calls the stub server's checkUsername for this phone before the screen exists; the
		// captcha typed next is read back from the stub for the same number.
		StubServer.call(StubServer.B + "user/checkUsername", "mobile", "13900014003");
		YardActivity a = Robolectric.buildActivity(YardActivity.class, new Intent().putExtra("phone", "13900014003")).setup().get();
		((EditText) a.findViewById(R.id.yard_number)).setText(StubServer.captcha("13900014003"));
		a.findViewById(R.id.yard_btn).performClick();
		// The click's request answers asynchronously, so the test polls until an activity start is
		// queued. It only peeks, so the intent stays queued for the next line to take.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900014003", next.getStringExtra("phone"));
	}

	@Test
	public void anUnreadableAnswerKeepsTheScreenAndLeavingEndsTheCountdown() {
		ActivityController<YardActivity> c = Robolectric.buildActivity(YardActivity.class, new Intent().putExtra("phone", "13900015027")).setup();
		YardActivity a = c.get();
		((EditText) a.findViewById(R.id.yard_number)).setText("123456");
		// Each entry turns the verify path into an Answering that try-with-resources closes at the
		// end of the iteration. Waiting for HttpHelp.progressDialog to clear marks the end of that
		// click's request before the next form is tried.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/verifyCaptcha")) {
				a.findViewById(R.id.yard_btn).performClick();
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertNull(shadowOf(a).getNextStartedActivity());
		c.pause().stop().destroy(); // back before the sixty seconds
		// Advances the main looper past the sixty-second countdown, so any delayed callback the
		// destroyed screen left behind runs now.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no 没有收到验证码？ over a closed screen
	}
}
