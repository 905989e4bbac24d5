/*
 * Tests HomeActivity against the stub server's home content. The first test waits for the topic
 * grid, the hot product grid, the guide list and the banner to fill, checks their counts, and
 * loads one more guide. It then checks where each grid, row, banner and tile leads, and how the
 * account and bill buttons change with the saved user's last field. The second test replaces three
 * routes to check that the screen copes with a longer hot list and with empty answers. The third
 * checks a refresh and a retried load of the guide list. click clicks a view and returns the
 * activity it started.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lanritix.Answering;
import com.lanritix.model.base.UserData;
import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;
import com.lanritix.work.UnautherizedActivity;
import com.lanritix.ywd.Activity.ThinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Returns null when the click started nothing, as Robolectric's getNextStartedActivity does.
	 */
	private static Intent click(HomeActivity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void fillsFromTheServerPagesTheGuideListAndOpensItsScreens() throws Exception {
		HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView topics = (GridView) a.findViewById(R.id.home_gridView), hot = (GridView) a.findViewById(R.id.body_hotOther_gridView);
		ListView list = (ListView) a.findViewById(R.id.home_jx_gridView);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// The banner image view exists only once the banner has loaded, so its presence is part of
		// the wait.
		until(() -> topics.getAdapter() != null && hot.getAdapter() != null && rows.getWrappedAdapter().getCount() > 0
				&& a.findViewById(R.id.home_viewPager_item_img) != null);
		assertEquals(4, topics.getAdapter().getCount());
		assertEquals(5, hot.getAdapter().getCount());
		assertEquals(3, rows.getWrappedAdapter().getCount());
		((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0).performClick(); // 查看更多
		// The load-more click adds one guide, four in all.
		until(() -> rows.getWrappedAdapter().getCount() == 4);

		((View) a.findViewById(R.id.home_viewPager_item_img).getParent()).performClick();
		// Clicking the banner image's parent opens the event page with the stub's event url and
		// title.
		Intent event = shadowOf(a).getNextStartedActivity();
		assertEquals(StubServer.url() + "/yuedian/huodong?id=1", event.getStringExtra("url"));
		assertEquals("新人礼包", event.getStringExtra("title"));
		// The topic at position 1 passes StatusID 2, and the first hot product passes commodity 5.
		topics.performItemClick(null, 1, 1);
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("StatusID"));
		hot.performItemClick(null, 0, 0);
		assertEquals("5", shadowOf(a).getNextStartedActivity().getStringExtra("commodity"));
		// Position 2 in the list is a guide row past the header; it opens StrategyActivity with id
		// 1.
		list.performItemClick(null, 2, 2);
		Intent article = shadowOf(a).getNextStartedActivity();
		assertEquals(StrategyActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1", article.getStringExtra("id"));

		// Each tile opens a page under /yuedian/ on the stub, and the test fetches that page
		// itself, expecting a </h3> in it.
		for (int tile : new int[] {R.id.home_four, R.id.home_two, R.id.home_three}) { // 分享有礼, 现金分期, 充值提现
			String page = click(a, tile).getStringExtra("url");
			assertTrue(page, page.startsWith(StubServer.url() + "/yuedian/") && StubServer.call(page.substring(StubServer.url().length())).contains("</h3>"));
		}
		assertEquals(SearchActivity.class.getName(), click(a, R.id.home_search).getComponent().getClassName());
		assertEquals(BodyListActicity.class.getName(), click(a, R.id.lowest).getComponent().getClassName());
		assertEquals(LandingActivity.class.getName(), click(a, R.id.home_yuedian).getComponent().getClassName());
		// With 1 as the last argument to saveUserData, the center button leads to
		// UnautherizedActivity and the bill button only toasts.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800012001", "pw", "12001", "1");
		assertEquals(UnautherizedActivity.class.getName(), click(a, R.id.home_center).getComponent().getClassName());
		a.findViewById(R.id.home_backpay).performClick();
		assertEquals("你没有账单", ShadowToast.getTextOfLatestToast());
		// Saving 4 instead makes the account and bill buttons open ThinkActivity and the bills
		// list.
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800012001", "pw", "12001", "4");
		assertEquals(ThinkActivity.class.getName(), click(a, R.id.home_me).getComponent().getClassName());
		assertEquals(billsListActicity.class.getName(), click(a, R.id.home_backpay).getComponent().getClassName());
	}

	@Test
	public void emptyAnswersSevenHotProductsAndOtherKeysLeaveTheScreenWorking() {
		// Three routes are replaced for this block and restored when it closes.
		String hot = StubServer.A + "gethotproduct", guides = StubServer.A + "daogoulist", banners = StubServer.A + "adbannar";
		// The original hot handler is kept so the replacement can build on its answer.
		StubServer.Handler old = StubServer.routes.get(hot);
		try (Answering h = new Answering(hot, p -> {
			List<Object> l = new ArrayList<>((List<?>) old.handle(p));
			// The first two products are appended again, so the original five become seven.
			l.addAll(l.subList(0, 2));
			return l;
		});
				Answering g = Answering.emptyBody(guides);
				Answering b = Answering.emptyBody(banners)) {
			// The guide and banner routes answer with an empty body, yet the grid must still fill
			// and the guide list must stay empty.
			HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
			GridView grid = (GridView) a.findViewById(R.id.body_hotOther_gridView);
			until(() -> grid.getAdapter() != null);
			assertEquals(7, grid.getAdapter().getCount());
			assertEquals(0, ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.home_jx_gridView)).getAdapter()).getWrappedAdapter().getCount());
			// A volume key is not consumed: onKeyDown returns false for it.
			assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		}
	}

	@Test
	public void aRefreshEmptiesTheListAndAFailedLoadIsTakenAgain() throws Exception {
		HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.home_jx_gridView);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// Three guides form the first load, the count the refresh must restore.
		until(() -> rows.getWrappedAdapter().getCount() == 3);
		XLists.refresh(list);
		assertEquals(rows.getCount(), list.getCount()); // told at once, before the answer, that its rows are gone
		until(() -> rows.getWrappedAdapter().getCount() == 3);

		// The same load-more view is taken once and clicked twice.
		View more = ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0); // 查看更多
		// The first click is made while the guide route answers null, so that load fails and adds
		// nothing.
		try (Answering g = new Answering(StubServer.A + "daogoulist", p -> null)) {
			more.performClick();
			until(() -> true);
		}
		// A second click on the same control must ask again, bringing the count to four.
		more.performClick();
		until(() -> rows.getWrappedAdapter().getCount() == 4);
		assertEquals(4, rows.getWrappedAdapter().getCount());
	}
}
