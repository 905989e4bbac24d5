/*
 * Lists a user's favourites, added on the server before the screen opens, and checks that broken
 * answers leave the list empty.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
	@Test
	public void listsTheCollectedProducts() throws Exception {
		Map<String, Object> u = BAccount.login("13900015010", "pass123");
		// The favourite is added through the server API before the activity starts, because the
		// screen loads the list only when it is built.
		StubServer.call("/api/user/favorite", "userID", (String) u.get("id"), "productID", "1003");
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.collect_listview);
		until(() -> list.getAdapter().getCount() == 1);
		// getView with a null convertView inflates a new row, so its fields can be read without
		// the list being laid out.
		View row = list.getAdapter().getView(0, null, list);
		// For product 1003 the two price views read 199 and 149.
		assertEquals("199", ((TextView) row.findViewById(R.id.collect_Nowmoney)).getText().toString());
		assertEquals("149", ((TextView) row.findViewById(R.id.collect_money)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.collect_cart).getVisibility());
	}

	@Test
	public void aBrokenAnswerListsNothing() {
		BAccount.login("13900015011", "pass123");
		// A new activity is built inside each pass, so every load starts from an empty list.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "user/favorite")) {
				CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				// The adapter stays at 0 items, so no partial data is shown from the unreadable
				// answer.
				assertEquals(0, ((ListView) a.findViewById(R.id.collect_listview)).getAdapter().getCount());
			}
		}
	}
}
