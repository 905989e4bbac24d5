package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/**
 * Opens store 2's home page as a logged-in user and checks that the address and product grid fill
 * from the stub server, that the heart icon records the store as collected, and that tapping a
 * product opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeActivityTest {

	@Test
	public void showsTheStoreItsProductsAndCollectsIt() {
		String id = (String) StubServer.newUser("13800007003", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800007003", "pw", id, "1");
		// The screen reads the store from these exact extra keys, stoerID and stoerName.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class).putExtra("stoerID", "2").putExtra("stoerName", "潮流运动馆");
		StoreHomeActivity a = Robolectric.buildActivity(StoreHomeActivity.class, in).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.store_home_gridview);
		TextView address = (TextView) a.findViewById(R.id.store_home_address);
		// The grid and the address both arrive asynchronously, so the wait covers both before
		// either is checked.
		until(() -> grid.getAdapter() != null && address.length() > 0);
		assertEquals("所在地：上海", address.getText().toString());
		assertEquals(2, grid.getAdapter().getCount());

		a.findViewById(R.id.store_home_love_img).performClick();
		until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// One collectstores entry for this user and seller 2 shows the click was stored exactly
		// once.
		assertEquals(1, StubServer.list("collectstores").stream().filter(c -> id.equals(c.get("userID")) && "2".equals(c.get("sellerID"))).count());

		// A GridView has no header rows, so position 1 is the second product, id 4.
		grid.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BodyDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("commodity"));
	}
}
