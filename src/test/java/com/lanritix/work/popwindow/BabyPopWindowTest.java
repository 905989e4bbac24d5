/*
 * Shows the product option popup for a T-shirt whose colour and size groups each offer one value.
 * The test picks both values and taps OK twice. It then reads the local DBManager to check that
 * both taps went into one cart line with a quantity of 2.
 */
package com.lanritix.work.popwindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanritix.work.R;
import com.lanritix.work.entity.Options;
import com.lanritix.work.entity.product;
import com.lanritix.work.sqlite.DBManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BabyPopWindowTest {
	@Test
	public void aSecondOkAddsOneMoreOfTheSameChoice() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Gson gson = new Gson();
		// Two option groups, each with one value, whose ids 21 and 23 form the cart line's key
		// below.
		ArrayList<Options> options = gson.fromJson("[{\"key\":\"颜色\",\"value\":[{\"name\":\"白色\",\"product_option_value_id\":\"21\"}]},"
				+ "{\"key\":\"尺码\",\"value\":[{\"name\":\"M\",\"product_option_value_id\":\"23\"}]}]", new TypeToken<ArrayList<Options>>() {}.getType());
		product tee = gson.fromJson("{\"product_id\":\"1004\",\"name\":\"纯棉T恤\",\"image\":\"" + StubServer.url()
				+ "/b/p1004.png\",\"price\":\"99\",\"specialPrice\":\"59\",\"quantity\":\"100\"}", product.class);
		new BabyPopWindow(options, tee, new View(a), a).showAsDropDown(a.getWindow().getDecorView()); // no listener: OK leaves it open
		// The popup's content view is taken from the shadow application, which records the latest
		// popup window shown.
		View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
		ExpandableListView groups = (ExpandableListView) pop.findViewById(R.id.pop_list);
		// Clicks the first value in each of the two groups, so both options are chosen before OK.
		for (int g = 0; g < 2; g++) {
			((GridView) groups.getExpandableListAdapter().getChildView(g, 0, true, null, groups).findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		}
		pop.findViewById(R.id.pop_ok).performClick();
		pop.findViewById(R.id.pop_ok).performClick();
		DBManager db = new DBManager(a);
		// The chosen ids joined as "21,23" find the single line, now holding 2.
		assertEquals(2, db.getParamNum("21,23"));
		// Allnum also reports 2, so the second OK did not create a separate line.
		assertEquals(2, db.Allnum());
	}
}
