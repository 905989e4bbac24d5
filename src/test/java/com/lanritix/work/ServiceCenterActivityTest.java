/*
 * Opens ServiceCenterActivity and checks that the wenxinginfo text is selectable. It also checks
 * that clicking the online entry records no next started intent.
 */
package com.lanritix.work;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceCenterActivityTest {
	@Test
	public void showsContactsAndOnlineChatGoesToTheStandIn() {
		ServiceCenterActivity a = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
		assertTrue(((TextView) a.findViewById(R.id.wenxinginfo)).isTextSelectable());
		a.findViewById(R.id.online).performClick(); // appkefu's stand-in: no chat server, no screen opens
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
