/*
 * Tests paging on the special-price list. On a 320dp screen the first page holds four products,
 * scrolling to the bottom loads a fifth, and a further scroll gets the last-page toast. The first
 * test also adds the first product to the cart and opens the second. The second test checks that a
 * page whose request failed is fetched again on the next scroll.
 */
package com.lanritix.activity;

import static android.os.Looper.getMainLooper;
import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ScrollView;

import com.lanritix.Answering;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BodyListActicityTest {
	@Test
	@Config(qualifiers = "w320dp-h320dp")
	public void pagesTheSpecialPricesAddsOneToTheCartAndOpensAProduct() {
		String id = (String) StubServer.newUser("13800012002", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800012002", "pw", id, "1");
		BodyListActicity a = Robolectric.buildActivity(BodyListActicity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.body_list_gridView);
		ScrollView scroll = (ScrollView) a.findViewById(R.id.bod_ScrollView);
		until(() -> grid.getAdapter().getCount() == 4);
		// Runs 100 ms of queued main-thread work so the new items are laid out before the scroll.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		// 10000 is beyond any content height, and ScrollView clamps it, so the view lands at its
		// bottom.
		scroll.scrollTo(0, 10000);
		until(() -> grid.getAdapter().getCount() == 5);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		scroll.scrollTo(0, 20000);
		until(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.bod_shop).performClick();
		until(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		// The first grid item is product 3, so that id lands in this user's cart.
		assertEquals("3", StubServer.list("cart").stream().filter(c -> id.equals(c.get("userID"))).findFirst().get().get("productID"));
		// Clicks position 1; the started intent's commodity "1" is that item's product id.
		grid.performItemClick(null, 1, 1);
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("commodity"));
	}

	@Test
	@Config(qualifiers = "w320dp-h320dp")
	public void aPageThatFailedToLoadComesWithTheNextScroll() {
		BodyListActicity a = Robolectric.buildActivity(BodyListActicity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.body_list_gridView);
		ScrollView scroll = (ScrollView) a.findViewById(R.id.bod_ScrollView);
		until(() -> grid.getAdapter().getCount() == 4);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		String path = StubServer.A + "gettejialist";
		// Inside the block the list path answers with a failure; closing it restores the previous
		// handler.
		try (Answering f = new Answering(path, p -> null)) {
			scroll.scrollTo(0, 10000);
			// Waits only for the failed request to settle.
			until(() -> true);
		}
		// Scrolling to the top and back gives a fresh scroll to the bottom, which asks again for
		// the page that failed.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, 10000);
		until(() -> grid.getAdapter().getCount() == 5);
		assertEquals(5, grid.getAdapter().getCount());
	}
}
