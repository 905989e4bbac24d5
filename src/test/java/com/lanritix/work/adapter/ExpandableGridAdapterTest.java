/*
 * Checks that ExpandableGridAdapter's callback reports the value of the grid that was tapped, not
 * of the grid bound last. With the colour and size groups both open, tapping the second colour
 * must report 黑色, id 22 and group 0.
 */
package com.lanritix.work.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanritix.work.R;
import com.lanritix.work.entity.Options;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableGridAdapterTest {
	@Test
	public void aTapInTheFirstOfTwoOpenGridsNamesItsOwnValue() {
		ArrayList<Options> options = new Gson().fromJson("[{\"key\":\"颜色\",\"value\":[{\"name\":\"白色\",\"product_option_value_id\":\"21\"},"
				+ "{\"name\":\"黑色\",\"product_option_value_id\":\"22\"}]},{\"key\":\"尺码\",\"value\":[{\"name\":\"M\",\"product_option_value_id\":\"23\"},"
				+ "{\"name\":\"L\",\"product_option_value_id\":\"24\"}]}]", new TypeToken<ArrayList<Options>>() {}.getType());
		ExpandableGridAdapter adapter = new ExpandableGridAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("颜色", "尺码"), options);
		StringBuilder picked = new StringBuilder();
		// Collects name, id and group, separated by spaces, into one string for a single
		// assertion.
		adapter.setExpandableCallBackListener((name, id, group) -> picked.append(name).append(' ').append(id).append(' ').append(group));
		View colours = adapter.getChildView(0, 0, false, null, null);
		adapter.getChildView(1, 0, true, null, null); // both groups open, sizes bound last
		((GridView) colours.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		assertEquals("黑色 22 0", picked.toString());
	}
}
