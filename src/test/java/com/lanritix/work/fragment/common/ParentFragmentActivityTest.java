/*
 * Checks that a SetActivity appears in the static CacheData.activityList once it is set up, and
 * that destroy removes it, so the shared list keeps no finished screens.
 */
package com.lanritix.work.fragment.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanritix.work.activity.SetActivity;
import com.lanritix.work.base.CacheData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ParentFragmentActivityTest {
	@Test
	public void aDestroyedScreenLeavesTheActivityList() {
		ActivityController<SetActivity> c = Robolectric.buildActivity(SetActivity.class).setup();
		assertTrue(CacheData.activityList.contains(c.get()));
		c.pause().stop().destroy();
		assertFalse(CacheData.activityList.contains(c.get()));
	}
}
