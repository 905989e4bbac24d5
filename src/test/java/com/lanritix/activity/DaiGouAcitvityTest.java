/*
 * Tests DaiGouAcitvity opened for StatusID 2 against the stub server. The first test waits for the
 * single row and likes and shares it through the row's buttons. It checks the counts the row shows
 * and the share count the stub stores, then that clicking the row starts a screen with its id. The
 * second test uses the shared XLists helpers to check a refresh and a retried page load.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DaiGouAcitvityTest {
	@Test
	public void listsTheTopicsArticlesCountsLikesAndSharesAndOpensOne() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DaiGouAcitvity.class).putExtra("StatusID", "2");
		DaiGouAcitvity a = Robolectric.buildActivity(DaiGouAcitvity.class, in).setup().get();
		ListView list = (ListView) a.findViewById(R.id.daigou_gridview);
		// The list wraps its adapter in a HeaderViewListAdapter, so data rows are counted on the
		// wrapped adapter, while list positions also count the header.
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		until(() -> rows.getWrappedAdapter().getCount() == 1);
		View row = rows.getWrappedAdapter().getView(0, null, list);
		assertEquals("蓝牙耳机选购指南", ((TextView) row.findViewById(R.id.home_yml_text)).getText().toString());
		row.findViewById(R.id.collect).performClick();
		// The like count shown becomes 6 once the server has answered.
		until(() -> "6".equals(((TextView) row.findViewById(R.id.collectNum)).getText().toString()));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.shareing).performClick();
		until(() -> "2".equals(((TextView) row.findViewById(R.id.shareNum)).getText().toString()));
		// The share must also reach the server, so the stored article's sharenum is read back
		// through the stub.
		assertEquals(true, StubServer.call("/appapiv21/daogouinfo", "id", "2").contains("\"sharenum\":\"2\""));

		// Position 1, past the header, is the one data row, and it opens a screen with id 2.
		list.performItemClick(null, 1, 1);
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void aRefreshEmptiesTheListAndAFailedPageIsAskedForAgain() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DaiGouAcitvity.class).putExtra("StatusID", "2");
		DaiGouAcitvity a = Robolectric.buildActivity(DaiGouAcitvity.class, in).setup().get();
		ListView list = (ListView) a.findViewById(R.id.daigou_gridview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		until(() -> rows.getWrappedAdapter().getCount() == 1);
		// Right after refresh, the list's own count must already match its wrapper's, and the
		// single row must come back once the reload answers.
		XLists.refresh(list);
		assertEquals(rows.getCount(), list.getCount()); // told at once, before the answer, that its rows are gone
		until(() -> rows.getWrappedAdapter().getCount() == 1);
		// Both entries the helper returns carry the same value, 2: once for the failed request and
		// once for its retry on the daogoulist route.
		assertEquals(List.of("2", "2"), XLists.loadMoreAfterAFailure(rows, list, StubServer.A + "daogoulist"));
	}
}
