/*
 * Tests FeatureListActivity opened with subtypeID 2 against the stub's product list. The first
 * test waits until the two products and the number text have loaded. It checks the number, that
 * clicking a product starts a screen with its commodity id, and that the shop button starts
 * LandingActivity and finishes this screen. The second test checks a refresh and the retry of a
 * failed page through XLists.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeatureListActivityTest {
	@Test
	public void listsTheProductsOfASubtype() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), FeatureListActivity.class).putExtra("subtypeID", "2");
		FeatureListActivity a = Robolectric.buildActivity(FeatureListActivity.class, in).setup().get();
		ListView list = (ListView) a.findViewById(R.id.feature_list_listView);
		TextView number = (TextView) a.findViewById(R.id.FeatureList_number);
		// Waiting on both keeps the assertion on the number from running against a text that is
		// still empty.
		until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2 && number.getText().length() > 0);
		assertEquals("0", number.getText().toString());
		// Position 1, after the header, is the first product, whose commodity id is 4.
		list.performItemClick(null, 1, 1);
		assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("commodity"));
		a.findViewById(R.id.FeatureList_shop).performClick();
		assertEquals(LandingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Leaving for the shop also finishes this activity.
		assertTrue(a.isFinishing());
	}

	@Test
	public void aRefreshEmptiesTheListAndAFailedPageIsAskedForAgain() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), FeatureListActivity.class).putExtra("subtypeID", "2");
		FeatureListActivity a = Robolectric.buildActivity(FeatureListActivity.class, in).setup().get();
		ListView list = (ListView) a.findViewById(R.id.feature_list_listView);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// The first load brings two products, which is the count the refresh must restore.
		until(() -> rows.getWrappedAdapter().getCount() == 2);
		XLists.refresh(list);
		assertEquals(rows.getCount(), list.getCount()); // told at once, before the answer, that its rows are gone
		until(() -> rows.getWrappedAdapter().getCount() == 2);
		// The failed request and its retry both carry the value 2, so the helper returns two equal
		// entries for the getproductlistbysubtype route.
		assertEquals(List.of("2", "2"), XLists.loadMoreAfterAFailure(rows, list, StubServer.A + "getproductlistbysubtype"));
	}
}
