package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.model.collect.Collectstore;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks the store list screen shows the stub's two stores and that tapping one starts
 * StoreHomeActivity with the store passed along.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {

	@Test
	public void listsTheStoresAndOpensOne() {
		StoreListActivity a = Robolectric.buildActivity(StoreListActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.storelist);
		until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount() - 2); // XListView's header and footer
		// Position 1 is the first store, just after the header; its city line reads 所在地：杭州.
		TextView city = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.storeaddress);
		assertEquals("所在地：杭州", city.getText().toString());

		// Position 2 is the second store, 潮流运动馆, which travels as a serialized Collectstore extra.
		list.performItemClick(null, 2, 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(StoreHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("潮流运动馆", ((Collectstore) next.getSerializableExtra("store")).getSeller_name());
	}
}
