package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

/**
 * Exercises the shopping cart screen against the stub server. Cart lines are put on the server
 * through addproductcart before the activity is built, and the tests check the per-store list, the
 * total, edit-mode delete and checkout. The helpers are shared: count reads the server's lists
 * directly so outcomes can be checked without the UI. The views live in a fragment that loads
 * asynchronously, so each test polls with until for the list and its adapter before touching them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCarMainActivityTest {

	/**
	 * Creates a stub user, stores it as the logged-in user with status 1 and returns the server id
	 * the cart and order lists are keyed by.
	 */
	private static String login(String phone) {
		String id = (String) StubServer.newUser(phone, "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), phone, "pw", id, "1");
		return id;
	}

	/**
	 * Counts the entries of the named stub server list, such as orders or cart, that belong to
	 * userID.
	 */
	private static long count(String list, String userID) {
		return StubServer.list(list).stream().filter(m -> userID.equals(m.get("userID"))).count();
	}

	/**
	 * Each line gets size M and colour 白色, which is what the size text check expects.
	 */
	private static void addToCart(String userID, String productID, String number) throws Exception {
		StubServer.call(StubServer.A + "addproductcart", "userID", userID, "productID", productID, "number", number, "size", "M", "color", "白色");
	}

	/**
	 * Counts the adapter rows of the given list view, one per store in these tests.
	 */
	private static int lines(ShopCarMainActivity a, int list) {
		return ((ListView) a.findViewById(list)).getAdapter().getCount();
	}

	/** Takes the cart fragment's view down and up again, as a return from a back stack does. */
	private static void recreateView(ShopCarMainActivity a) {
		// Detach then attach destroys and rebuilds the fragment's view while keeping the fragment;
		// running pending transactions after each makes both steps happen now.
		FragmentManager fm = a.getSupportFragmentManager();
		Fragment f = fm.findFragmentById(R.id.shopCar_fragment_content);
		fm.beginTransaction().detach(f).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(f).commit();
		fm.executePendingTransactions();
		// Lets any loading started by the rebuilt view finish before the caller counts rows.
		until(() -> true);
	}

	@Test
	public void aRecreatedCartViewShowsEachLineOnce() throws Exception {
		String id = login("13800007006");
		addToCart(id, "1", "2");
		addToCart(id, "3", "1");
		ShopCarMainActivity a = Robolectric.buildActivity(ShopCarMainActivity.class).setup().get();
		until(() -> a.findViewById(R.id.buyCar_listView) != null && ((ListView) a.findViewById(R.id.buyCar_listView)).getAdapter() != null);
		recreateView(a);
		// Two stores give two rows, and a rebuilt view must not add the loaded rows again; the
		// total is product 1 twice, 118.00, plus product 3 once, 299.00, making 417.00.
		assertEquals(2, lines(a, R.id.buyCar_listView));
		assertEquals("商品总价:417.00", ((TextView) a.findViewById(R.id.buyCar_allPrice_text)).getText().toString());

		a.findViewById(R.id.title_right_text).performClick(); // 编辑
		until(() -> a.findViewById(R.id.shopcar_edit_listView) != null && ((ListView) a.findViewById(R.id.shopcar_edit_listView)).getAdapter() != null);
		recreateView(a);
		// Edit mode has its own list, which must also show each store once after a rebuild.
		assertEquals(2, lines(a, R.id.shopcar_edit_listView));
	}

	@Test
	public void checkoutWaitsForTheCartAndHeedsTheOrderAnswer() throws Exception {
		String id = login("13800007007");
		addToCart(id, "1", "2");
		ShopCarMainActivity a;
		// For the try block the cart answer is null, so the screen never gets the cart.
		try (Answering c = new Answering(StubServer.A + "getsellercartlist", p -> null)) {
			a = Robolectric.buildActivity(ShopCarMainActivity.class).setup().get();
			until(() -> true);
		}
		a.findViewById(R.id.buyCar_goClear_text).performClick();
		until(() -> true);
		// Checkout on a screen with no loaded cart must place no order.
		assertEquals(0, count("orders", id));

		ShopCarMainActivity b = Robolectric.buildActivity(ShopCarMainActivity.class).setup().get();
		until(() -> b.findViewById(R.id.buyCar_listView) != null && ((ListView) b.findViewById(R.id.buyCar_listView)).getAdapter() != null);
		StubServer.list("cart").removeIf(c -> id.equals(c.get("userID"))); // settled meanwhile on another phone
		// The screen still shows the line, but the server's cart is empty, so the order call
		// fails; the screen must toast 下单失败 and start nothing.
		b.findViewById(R.id.buyCar_goClear_text).performClick();
		until(() -> true);
		assertEquals("下单失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(b).getNextStartedActivity());
	}

	@Test
	public void showsTheCartByStoreAndSettlesIt() throws Exception {
		String id = login("13800007004");
		addToCart(id, "1", "2");
		addToCart(id, "3", "1");
		ShopCarMainActivity a = Robolectric.buildActivity(ShopCarMainActivity.class).setup().get();
		until(() -> a.findViewById(R.id.buyCar_listView) != null && ((ListView) a.findViewById(R.id.buyCar_listView)).getAdapter() != null);
		ListView stores = (ListView) a.findViewById(R.id.buyCar_listView);
		// Products 1 and 3 come from different stores, so the list has two store rows.
		assertEquals(2, stores.getAdapter().getCount());
		assertEquals("商品总价:417.00", ((TextView) a.findViewById(R.id.buyCar_allPrice_text)).getText().toString());
		// Each store row holds its own list of lines; building row 0 with getView gives access to
		// that nested list.
		ListView lines = (ListView) stores.getAdapter().getView(0, null, stores).findViewById(R.id.shopCar_store_listView);
		TextView size = (TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.shopCar_size);
		assertEquals("M  |  白色", size.getText().toString());

		// Settling places one order per store, two here, and empties the user's cart on the
		// server.
		a.findViewById(R.id.buyCar_goClear_text).performClick();
		until(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(UserCenterOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, count("orders", id));
		assertEquals(0, count("cart", id));
	}

	@Test
	public void deletesALineInEditModeAndAnEmptyCartCannotBeSettled() throws Exception {
		String id = login("13800007005");
		addToCart(id, "2", "1");
		ShopCarMainActivity a = Robolectric.buildActivity(ShopCarMainActivity.class).setup().get();
		until(() -> a.findViewById(R.id.title_right_text) != null);
		a.findViewById(R.id.title_right_text).performClick(); // 编辑
		until(() -> a.findViewById(R.id.shopcar_edit_listView) != null && ((ListView) a.findViewById(R.id.shopcar_edit_listView)).getAdapter() != null);
		ListView stores = (ListView) a.findViewById(R.id.shopcar_edit_listView);
		ListView lines = (ListView) stores.getAdapter().getView(0, null, stores).findViewById(R.id.shopCar_store_listView);
		// Deleting the only line removes it on the server, and its store row goes with it.
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.shopCar_edit_delet_text).performClick();
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count("cart", id));
		assertEquals(0, stores.getAdapter().getCount());

		a.findViewById(R.id.title_right_text).performClick(); // 完成
		// Leaving edit mode on an empty cart shows the empty layout; the empty-cart toast is
		// checked without waiting, so it must appear synchronously on the click.
		until(() -> a.findViewById(R.id.buyCar_nothing_layout) != null && a.findViewById(R.id.buyCar_nothing_layout).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.buyCar_goClear_text).performClick();
		assertEquals("购物车中没有商品", ShadowToast.getTextOfLatestToast());
	}
}
