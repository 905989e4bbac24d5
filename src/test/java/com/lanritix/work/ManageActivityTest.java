/*
 * Opens ManageActivity and checks that clicking the password_manage entry starts PasswordList. The
 * started activity is read from the shadow's next started intent, so that screen is never actually
 * launched.
 */
package com.lanritix.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lanritix.activity.PasswordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManageActivityTest {
	@Test
	public void opensThePasswordServices() {
		ManageActivity a = Robolectric.buildActivity(ManageActivity.class).setup().get();
		a.findViewById(R.id.password_manage).performClick();
		assertEquals(PasswordList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
