/*
 * Tests the home tab of MainActivity against the stub server's index and category answers. It
 * checks the header texts, the load-more footer's last-page toast, the notice bar, a sale row and
 * the picture links, each opening its screen or page. Unreadable answers must leave the header
 * blank and the notice bar gone. A tap on the list's own label header must start nothing.
 */
package com.lanritix.work.fragment.main;

import static com.lanritix.Await.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.activity.MainActivity;
import com.lanritix.work.activity.SaleActivity;
import com.lanritix.work.web.SaleWeb;

import java.time.Duration;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	@After
	public void answersArrive() { // HttpHelp's one loading dialog must not outlive this test
		until(() -> HttpHelp.progressDialog == null);
	}

	@Test
	public void showsTheServersHomeAndOpensItsSalesAndPages() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView icon = (TextView) a.findViewById(R.id.home_text1);
		ListView list = (ListView) a.findViewById(R.id.home_listView);
		// Both answers must have arrived: the header text from index, and two sale rows in the
		// adapter the list wraps with its header and footer views.
		until(() -> icon.getText().length() > 0 && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		assertEquals("限时特卖", icon.getText().toString());
		assertEquals("新品上架，全场包邮", ((TextView) a.findViewById(R.id.home_title)).getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.home_five_line).getVisibility());

		// The last adapter position is the footer, and its first child is the load-more control
		// clicked next.
		ViewGroup more = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list); // XListView's footer
		more.getChildAt(0).performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.home_line).performClick(); // the notice bar, after the list's answer came last
		assertEquals(StubServer.url() + "/b/page/notice.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

		// Position 1 holds the label header, so position 2 is the first sale row, which must open
		// SaleActivity for id 631.
		list.performItemClick(null, 2, 2);
		Intent sale = shadowOf(a).getNextStartedActivity();
		assertEquals(SaleActivity.class.getName(), sale.getComponent().getClassName());
		assertEquals("631", sale.getStringExtra("id"));

		a.findViewById(R.id.home_img1).performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(SaleWeb.class.getName(), page.getComponent().getClassName());
		assertEquals(StubServer.url() + "/b/page/sale.html", page.getStringExtra("url"));
		for (int five : new int[] {R.id.home_pic, R.id.home_pic_one, R.id.home_pic_two, R.id.home_pic_three, R.id.home_pic_four}) {
			a.findViewById(five).performClick();
			page = shadowOf(a).getNextStartedActivity();
			// Each picture's page is fetched from the stub by its path. It must carry the intent's
			// title as an h3, which ties the link and the title to the same page.
			assertTrue(StubServer.call(page.getStringExtra("url").substring(StubServer.url().length())).contains("<h3>" + page.getStringExtra("title") + "</h3>"));
		}
	}

	@Test
	public void unreadableAnswersShowNothingAndTheListsLabelOpensNothing() {
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// The category list and the index answers are broken at the same time.
			try (Answering list = unreadable.apply(StubServer.B + "index/category"); Answering home = unreadable.apply(StubServer.B + "index")) {
				MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				assertEquals("", ((TextView) a.findViewById(R.id.home_text1)).getText().toString());
				assertEquals(View.GONE, a.findViewById(R.id.home_line).getVisibility());
			}
		}
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.home_listView);
		until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		// getChildAt counts only laid-out children, so adapter position 1 is shifted by the first
		// visible position.
		View label = list.getChildAt(1 - list.getFirstVisiblePosition()); // the list's header, "限时特卖"
		assertEquals("限时特卖", ((TextView) label).getText().toString());
		// A real down-and-up touch at the label's centre, 50 ms apart, goes through the list's own
		// touch and click handling instead of performClick on the view.
		long t = SystemClock.uptimeMillis();
		float x = label.getLeft() + label.getWidth() / 2f, y = label.getTop() + label.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets posted click handling run for half a second before checking that nothing was
		// started.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
