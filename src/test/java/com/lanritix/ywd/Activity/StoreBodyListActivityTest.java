package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreBodyListActivityTest {
	@Test
	public void listsTheProductsTheShopConsigns() throws Exception {
		StubServer.call(StubServer.A + "daixiao", "yuedianID", "1", "productID", "3");

		StoreBodyListActivity a = Robolectric.buildActivity(StoreBodyListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.storebody_listView);
		until(() -> list.getAdapter() != null);
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("运动跑鞋", ((TextView) row.findViewById(R.id.body_name)).getText().toString());
		assertEquals("￥299.00", ((TextView) row.findViewById(R.id.body_price)).getText().toString());
		assertEquals("销量：45", ((TextView) row.findViewById(R.id.body_xiaoshou)).getText().toString());
	}
}
