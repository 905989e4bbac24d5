/*
 * Drives the add-commodity screen, whose top and sub category grids and product list fill from the
 * stub server. The first test switches the top category and follows the product list's reload,
 * then opens a product's detail. The second test makes the product-list route fail on demand and
 * checks that pull-to-refresh and "load more" stop without advancing the page.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.activity.BodyDetailActivity;
import com.lanritix.work.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddCommodityTest {
	/**
	 * Reads a text view inside the adapter's first row.
	 */
	static String text(ListAdapter adapter, ListView parent, int id) {
		return ((TextView) adapter.getView(0, null, parent).findViewById(id)).getText().toString();
	}

	@Test
	public void browsesProductsByCategory() {
		AddCommodity a = Robolectric.buildActivity(AddCommodity.class).setup().get();
		GridView top = (GridView) a.findViewById(R.id.title_Name), sub = (GridView) a.findViewById(R.id.title_Content);
		ListView list = (ListView) a.findViewById(R.id.add_listview);
		// The list wraps its rows with a header and a footer; the wrapped adapter counts products
		// only.
		ListAdapter products = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Both grids and the three products load asynchronously, so the test waits for all of
		// them.
		until(() -> top.getAdapter() != null && sub.getAdapter() != null && products.getCount() == 3);
		assertEquals(2, top.getAdapter().getCount());
		assertEquals("服装鞋履", ((TextView) sub.getAdapter().getView(0, null, sub).findViewById(R.id.add_name2)).getText().toString());
		assertEquals("纯棉短袖T恤", text(products, list, R.id.body_list_name2));

		top.performItemClick(null, 1, 1); // 数码生活
		assertEquals(0, sub.getCount()); // the old sub-categories are not offered while the new ones load
		until(() -> products.getCount() == 2 && "数码家居".equals(((TextView) sub.getAdapter().getView(0, null, sub).findViewById(R.id.add_name2)).getText().toString()));
		assertEquals("蓝牙耳机", text(products, list, R.id.body_list_name2));

		// Position 0 is the header, so position 1 is the first product, the earphones, passed on
		// as commodity 4.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(BodyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("commodity"));
	}

	private static TextView row(ListView list, int position) { // the header's or the footer's text
		return (TextView) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
	}

	@Test
	public void refreshAndLoadMoreStopAfterANetworkErrorAndKeepThePage() throws Exception {
		// The product-list route is replaced inside the try and restored when the Answering
		// closes.
		String path = StubServer.A + "getproductlist";
		StubServer.Handler old = StubServer.routes.get(path);
		List<String> pages = new CopyOnWriteArrayList<>();
		// A one-element array lets the lambda see the flag change, since captured locals must be
		// effectively final.
		boolean[] down = { false };
		try (Answering m = new Answering(path, p -> { // more pages follow, unless the network is down
			pages.add(p.get("page"));
			if (down[0]) return null;
			Map<String, Object> r = (Map<String, Object>) old.handle(p);
			r.put("hasMore", 1);
			return r;
		})) {
			AddCommodity a = Robolectric.buildActivity(AddCommodity.class).setup().get();
			ListView list = (ListView) a.findViewById(R.id.add_listview);
			// Three products plus the header and footer make 5.
			until(() -> list.getCount() == 5);
			// From here the handler returns null, so every request fails until the flag is
			// cleared.
			down[0] = true;
			long t = SystemClock.uptimeMillis();
			// A drag from y=100 to y=400, 300 pixels down, followed by a release.
			for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } })
				list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0)); // pull to refresh
			assertEquals(2, list.getCount()); // header and footer: the old rows are gone
			// After the failed refresh the header goes back to its idle prompt.
			until(() -> "下拉刷新".equals(row(list, 0).getText().toString()));
			assertEquals("下拉刷新", row(list, 0).getText().toString());

			row(list, 1).performClick(); // 查看更多
			// The failed load leaves the footer offering "load more" again.
			until(() -> "查看更多".equals(row(list, 1).getText().toString()));
			assertEquals("查看更多", row(list, 1).getText().toString());
			down[0] = false;
			row(list, 1).performClick();
			until(() -> pages.size() == 4);
			// Pages asked for, in order: the first load 1, the failed refresh 1, the failed
			// load-more 2, and the retry 2 again, so a failure does not advance the page.
			assertEquals(List.of("1", "1", "2", "2"), pages);
		}
	}
}
