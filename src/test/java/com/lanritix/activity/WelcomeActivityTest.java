package com.lanritix.activity;

import static android.os.Looper.getMainLooper;
import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.lanritix.work.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunRegistersTheDeviceAndGoesThroughTheGuideToHome() {
		int devices = StubServer.list("devices").size();
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(GuideActivity.class.getName(), next(w));
		until(() -> StubServer.list("devices").size() > devices);
		assertEquals("1", StubServer.list("devices").get(devices).get("qudaoID"));

		GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) g.findViewById(R.id.guide_viewpager);
		pager.setCurrentItem(2, false);
		shadowOf(getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
		}
		assertEquals(HomeActivity.class.getName(), next(g));

		int toasts = ShadowToast.shownToastCount();
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		until(() -> ShadowToast.shownToastCount() > toasts);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(HomeActivity.class.getName(), next(again));
	}
}
