/*
 * Opens a product's detail with its image, price, id, name and seller passed as extras. The test
 * waits for the size and colour grids to load and confirms that OK without a size is refused. It
 * then picks a size and a colour, raises the number once and checks the cart line the stub server
 * stores.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopDeatilTest {

	@Test
	public void picksSizeColourAndNumberThenAddsToCart() {
		String id = (String) StubServer.newUser("13800007001", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800007001", "pw", id, "1");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopDeatil.class).putExtra("img", StubServer.url() + "/img/p1.png")
				.putExtra("money", "59.00").putExtra("id", "1").putExtra("name", "纯棉短袖T恤").putExtra("sellerID", "1");
		ShopDeatil a = Robolectric.buildActivity(ShopDeatil.class, in).setup().get();
		GridView sizes = (GridView) a.findViewById(R.id.shopdeatil_size_grid), colors = (GridView) a.findViewById(R.id.shopdeatil_color_grid);
		// Both grids fill from the server, so the test waits for both adapters.
		until(() -> sizes.getAdapter() != null && colors.getAdapter() != null);
		assertEquals(3, sizes.getAdapter().getCount());
		assertEquals("￥59.00", ((TextView) a.findViewById(R.id.shopdeatil_price)).getText().toString());

		a.findViewById(R.id.shopdeatil_ok).performClick();
		// The size is checked first; nothing is chosen yet.
		assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
		// Position 1 is size M and, below, colour 黑色.
		sizes.performItemClick(null, 1, 1);
		colors.performItemClick(null, 1, 1);
		// One tap raises the number from its starting 1 to 2.
		a.findViewById(R.id.shopdeatil_add).performClick();
		a.findViewById(R.id.shopdeatil_ok).performClick();
		until(a::isFinishing);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		// The cart line is found by this user's id among the stub's cart rows.
		Map<String, Object> line = StubServer.list("cart").stream().filter(c -> id.equals(c.get("userID"))).findFirst().get();
		assertEquals("M 黑色 2", line.get("size") + " " + line.get("color") + " " + line.get("number"));
		assertTrue(a.isFinishing());
	}
}
