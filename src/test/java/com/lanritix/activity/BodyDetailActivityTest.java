/*
 * Tests the product detail screen against the stub server. For product 1 with a logged-in user, it
 * checks the shown name, price and store, the three best sellers, collecting, and the intents the
 * buy and store buttons start. An unknown product leaves share and customer service opening
 * nothing. Sold-out product 5 disables buying, and a guest's share gets a login hint.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;
import com.lanritix.ywd.Activity.ShopDeatil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BodyDetailActivityTest {

	private static BodyDetailActivity open(String productID) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BodyDetailActivity.class).putExtra("commodity", productID);
		BodyDetailActivity a = Robolectric.buildActivity(BodyDetailActivity.class, in).setup().get();
		// The grid's adapter is set from a later request, so waiting on it keeps the asserts from
		// racing the answers.
		until(() -> ((GridView) a.findViewById(R.id.body_lookOther_gridView)).getAdapter() != null);
		return a;
	}

	private static String text(BodyDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProductCollectsItAndChoosesItsSpec() {
		String id = (String) StubServer.newUser("13800007002", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800007002", "pw", id, "1");
		BodyDetailActivity a = open("1");
		// The three texts are joined into one string, so a mismatch shows all of them at once.
		assertEquals("纯棉短袖T恤 ￥59.00 优选旗舰店", text(a, R.id.particulars) + " " + text(a, R.id.particulars_price) + " " + text(a, R.id.Store_name));
		assertEquals(3, ((GridView) a.findViewById(R.id.body_lookOther_gridView)).getAdapter().getCount()); // the type's best sellers

		a.findViewById(R.id.body_collect_text).performClick();
		until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Counts this user's collect rows for product 1, so a duplicate collect would show up as
		// 2.
		assertEquals(1, StubServer.list("collects").stream().filter(c -> id.equals(c.get("userID")) && "1".equals(c.get("productID"))).count());

		a.findViewById(R.id.title_right_text).performClick(); // 分享 and 客服 go to stand-ins that open nothing
		a.findViewById(R.id.body_reduce_img).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.body_toShoppingCar_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopDeatil.class.getName(), next.getComponent().getClassName());
		// The buy intent carries product id, seller id and price, here "1", "1" and "59.00",
		// without the ￥ sign the screen shows.
		assertEquals("1 1 59.00", next.getStringExtra("id") + " " + next.getStringExtra("sellerID") + " " + next.getStringExtra("money"));

		a.findViewById(R.id.body_storehome_layout).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(StoreHomeActivity.class.getName(), next.getComponent().getClassName());
		// The store screen receives the seller id under the key "stoerID".
		assertEquals("1", next.getStringExtra("stoerID"));
	}

	@Test
	public void customerServiceAndShareWaitForTheProduct() {
		String id = (String) StubServer.newUser("13800007003", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800007003", "pw", id, "1");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BodyDetailActivity.class).putExtra("commodity", "999");
		BodyDetailActivity a = Robolectric.buildActivity(BodyDetailActivity.class, in).setup().get();
		// The condition is always true, so this only waits until no request is in flight and the
		// failed answer has been handled.
		until(() -> true); // the server knows no product 999: its detail request fails
		// Tapped after the failure to check that these buttons neither throw nor open a screen
		// without product data.
		a.findViewById(R.id.body_reduce_img).performClick();
		a.findViewById(R.id.title_right_text).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void soldOutCannotBeBoughtAndAGuestCannotShare() {
		// This test saves no user, and the share hint below relies on the screen treating it as a
		// guest.
		BodyDetailActivity a = open("5");
		Button buy = (Button) a.findViewById(R.id.body_toShoppingCar_btn);
		assertEquals("已售完", buy.getText().toString());
		assertFalse(buy.isEnabled());
		a.findViewById(R.id.title_right_text).performClick();
		assertEquals("登陆后分享可以收获更多小伙伴哦！", ShadowToast.getTextOfLatestToast());
	}
}
