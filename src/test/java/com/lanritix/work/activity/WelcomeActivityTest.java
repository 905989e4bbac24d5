/*
 * Checks WelcomeActivity's choice of next screen. On first run it opens GuideActivity, whose last
 * page opens MainActivity with type 0, and a later run opens MainActivity directly. The later-run
 * check comes after the guide pass in the same test, which expects the outcome to change between
 * the two runs.
 */
package com.lanritix.work.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanritix.work.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private Intent startWelcome() {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Two seconds of looper time pass so the welcome screen's delayed start has fired before
		// the started activity is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(w).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheGuideAndLaterRunsTheTabs() {
		Intent guide = startWelcome();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

		GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) g.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(2, false);
		shadowOf(getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick(); // only the last page opens the tabs
		}
		Intent main = shadowOf(g).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(0, main.getIntExtra("type", -1));

		assertEquals(MainActivity.class.getName(), startWelcome().getComponent().getClassName());
	}
}
