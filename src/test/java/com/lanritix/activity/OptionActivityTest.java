/*
 * Tests OptionActivity sending feedback for a saved login with user id 78. The test fills the
 * feedback and qq fields, submits, and waits for the screen to finish with its success toast. It
 * then finds the stub's feedback record for that user and checks that both fields were stored.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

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
public class OptionActivityTest {
	@Test
	public void sendsFeedback() {
		// The user id saved here is what later selects the stored record.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13966000011", "secret", "78", "1");
		OptionActivity a = Robolectric.buildActivity(OptionActivity.class).setup().get();
		((EditText) a.findViewById(R.id.option_edit)).setText("希望多些商品");
		((EditText) a.findViewById(R.id.qq_xinxi)).setText("12345");
		a.findViewById(R.id.option_btn).performClick();
		until(a::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// findFirst().get() throws if the stub stored nothing for that user, which fails the test.
		Map<String, Object> sent = StubServer.list("feedback").stream().filter(m -> "78".equals(m.get("userID"))).findFirst().get();
		assertEquals("希望多些商品", sent.get("feedback"));
		assertEquals("12345", sent.get("qq"));
	}
}
