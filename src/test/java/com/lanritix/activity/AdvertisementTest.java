/*
 * Tests the own-brand zone screen. A guest tapping the shop button gets a login prompt. A
 * logged-in user sees three products from the stub server, the third marked off shelf. Adding the
 * second product updates the cart count and the stub's cart.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {
	@Test
	public void showsTheOwnBrandZoneAndAddsOneToTheCart() {
		Advertisement out = Robolectric.buildActivity(Advertisement.class).setup().get();
		out.findViewById(R.id.adv_shop).performClick();
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());

		// Each test uses its own phone number, so users and carts in the shared stub server don't
		// collide across tests.
		String id = (String) StubServer.newUser("13800012003", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800012003", "pw", id, "1");
		Advertisement a = Robolectric.buildActivity(Advertisement.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.Supermarket_gridView);
		until(() -> grid.getAdapter().getCount() == 3);
		// Position 2 is the off-shelf product: its add button is hidden and the sold-out marker is
		// shown.
		View offShelf = grid.getAdapter().getView(2, null, grid);
		assertEquals(View.GONE, offShelf.findViewById(R.id.bod_shop).getVisibility());
		assertEquals(View.VISIBLE, offShelf.findViewById(R.id.body_list_sola).getVisibility());

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.bod_shop).performClick();
		TextView number = (TextView) a.findViewById(R.id.adv_number);
		// The count only changes after the add request answers, so the test waits for it rather
		// than asserting at once.
		until(() -> "1".equals(number.getText().toString()));
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		// Finds this user's cart row. Its productID "2" shows that the item at position 1 was
		// added.
		assertEquals("2", StubServer.list("cart").stream().filter(c -> id.equals(c.get("userID"))).findFirst().get().get("productID"));
	}
}
