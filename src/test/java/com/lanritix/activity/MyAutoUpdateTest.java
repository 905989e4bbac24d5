package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAutoUpdateTest {
	@Test
	public void saysTheAppIsUpToDate() {
		MyAutoUpdate a = Robolectric.buildActivity(MyAutoUpdate.class).setup().get();
		until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
	}
}
