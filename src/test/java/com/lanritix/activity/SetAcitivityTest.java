package com.lanritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks the settings screen: it shows the version line, opens AboutUs, and its logout button
 * clears the saved user, starts LandingActivity and finishes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SetAcitivityTest {
	@Test
	public void opensAboutUsAndLogsOut() {
		// Saving a login with id 77 first makes the later empty id show that logout cleared it.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13966000010", "secret", "77", "1");
		SetAcitivity s = Robolectric.buildActivity(SetAcitivity.class).setup().get();
		assertEquals("当前版本1.0", ((TextView) s.findViewById(R.id.banben)).getText().toString());
		s.findViewById(R.id.usercenter_aboutus_layout).performClick();
		assertEquals(AboutUs.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		s.findViewById(R.id.editbutton).performClick();
		// After logout the stored id reads back as the empty string.
		assertEquals("", UserData.saveGetUserData(s).getID());
		assertEquals(LandingActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}
}
