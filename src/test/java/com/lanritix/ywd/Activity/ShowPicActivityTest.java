/*
 * Opens the picture viewer with two image addresses and a start position of 1, and checks that the
 * pager holds both pictures and starts on the second.
 */
package com.lanritix.ywd.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShowPicActivityTest {

	@Test
	public void showsThePicturesFromTheChosenOne() {
		// Copied into an ArrayList, which is Serializable, so it can go into the intent as an
		// extra.
		ArrayList<String> list = new ArrayList<String>(List.of(StubServer.url() + "/img/p1.png", StubServer.url() + "/img/p2.png"));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShowPicActivity.class).putExtra("position", 1).putExtra("list", list);
		ShowPicActivity a = Robolectric.buildActivity(ShowPicActivity.class, in).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.showpic_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager starts on the position passed in, not on the first picture.
		assertEquals(1, pager.getCurrentItem());
	}
}
