/*
 * Builds an AboutUs screen through its full start-up and checks that the shared static
 * MyApplication.activityList holds it. It then drives the screen through pause, stop and destroy
 * and checks that it has left that list.
 */
package com.lanritix.fragment.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanritix.activity.AboutUs;
import com.lanritix.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ParentFragmentActivityTest {
	@Test
	public void aDestroyedScreenLeavesTheActivityList() {
		ActivityController<AboutUs> c = Robolectric.buildActivity(AboutUs.class).setup();
		assertTrue(MyApplication.activityList.contains(c.get()));
		c.pause().stop().destroy();
		assertFalse(MyApplication.activityList.contains(c.get()));
	}
}
