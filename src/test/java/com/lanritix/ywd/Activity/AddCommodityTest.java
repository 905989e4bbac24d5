package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.activity.BodyDetailActivity;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCommodityTest {
	static String text(ListAdapter adapter, ListView parent, int id) {
		return ((TextView) adapter.getView(0, null, parent).findViewById(id)).getText().toString();
	}

	@Test
	public void browsesProductsByCategory() {
		AddCommodity a = Robolectric.buildActivity(AddCommodity.class).setup().get();
		GridView top = (GridView) a.findViewById(R.id.title_Name), sub = (GridView) a.findViewById(R.id.title_Content);
		ListView list = (ListView) a.findViewById(R.id.add_listview);
		ListAdapter products = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		until(() -> top.getAdapter() != null && sub.getAdapter() != null && products.getCount() == 3);
		assertEquals(2, top.getAdapter().getCount());
		assertEquals("服装鞋履", ((TextView) sub.getAdapter().getView(0, null, sub).findViewById(R.id.add_name2)).getText().toString());
		assertEquals("纯棉短袖T恤", text(products, list, R.id.body_list_name2));

		top.performItemClick(null, 1, 1); // 数码生活
		until(() -> products.getCount() == 2 && "数码家居".equals(((TextView) sub.getAdapter().getView(0, null, sub).findViewById(R.id.add_name2)).getText().toString()));
		assertEquals("蓝牙耳机", text(products, list, R.id.body_list_name2));

		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(BodyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("commodity"));
	}
}
