/*
 * Checks that the about screen, once set up, shows "关于我们" in the shared title view.
 */
package com.lanritix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
	@Test
	public void showsItsTitle() {
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		// The title view belongs to the title fragment and is found through the Activity only
		// after setup has attached it.
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_content_show)).getText().toString());
	}
}
