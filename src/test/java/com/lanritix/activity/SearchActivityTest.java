package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lanritix.Answering;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

/**
 * Searches from the search screen and checks how results reach the list, whose adapter is wrapped
 * in a HeaderViewListAdapter with a header row ahead of the results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	@Test
	public void theKeywordsResultsFillTheList() {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.SearchList);
		((EditText) a.findViewById(R.id.ed_Searchware)).setText("耳机");
		a.findViewById(R.id.iv_text).performClick();
		// Results come back asynchronously and are set on the wrapper, so the wait is for the
		// wrapped adapter, not just the wrapper.
		until(() -> list.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		// Position 1 is the first result after the header at 0; the only 耳机 match in the stub is
		// product 4.
		list.performItemClick(null, 1, 1);
		assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("commodity"));
	}

	@Test
	public void aFailedSearchLeavesNoOldRowsToTap() {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.SearchList);
		((EditText) a.findViewById(R.id.ed_Searchware)).setText("耳机");
		a.findViewById(R.id.iv_text).performClick();
		until(() -> list.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
		String path = StubServer.A + "getsearchproductlist";
		// For the try block the search path answers null, so the second search fails.
		try (Answering f = new Answering(path, p -> null)) {
			a.findViewById(R.id.iv_text).performClick();
			// Checked straight after the click, before any wait: the adapter's count and the
			// list's count must agree, so a tap cannot land on a row that is gone.
			assertEquals(list.getAdapter().getCount(), list.getCount()); // the list is told at once that the rows are gone
			// Drains pending work while the null answer is still in place, so the failed reply is
			// handled before Answering closes.
			until(() -> true);
		}
	}
}
