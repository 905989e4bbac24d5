/*
 * Tests the review screen for product 4. Two reviews are added to the stub server, and the total
 * count and the list are checked against all the server holds for that product. The good filter
 * must then leave only scores of 4 or more and show a masked reviewer name.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.model.shopping.Reportlist;
import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BodyEvaluateActivityTest {

	@Test
	public void showsCountsAndFiltersGoodReviews() {
		StubServer.list("reports").add(StubServer.obj("productID", "4", "nicheng", "张三丰大侠", "score", "5", "content", "音质很好", "addTime", "2024-01-02"));
		StubServer.list("reports").add(StubServer.obj("productID", "4", "nicheng", "李四", "score", "1", "content", "断连", "addTime", "2024-01-03"));
		// Counted after adding, so reviews the stub already had for product 4 are included too.
		long all = StubServer.list("reports").stream().filter(r -> "4".equals(r.get("productID"))).count();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BodyEvaluateActivity.class).putExtra("productID", "4");
		BodyEvaluateActivity a = Robolectric.buildActivity(BodyEvaluateActivity.class, in).setup().get();
		ListView list = (ListView) a.findViewById(R.id.body_evaluate_listView);
		TextView allNum = (TextView) a.findViewById(R.id.evaluate_number_all_text);
		until(() -> list.getAdapter() != null && allNum.length() > 0);
		assertEquals("(" + all + ")", allNum.getText().toString());
		assertEquals(all, list.getAdapter().getCount() - 2); // XListView's header and footer

		a.findViewById(R.id.evaluate_good_layout).performClick();
		// Waits for the filtered reload: a list shorter than all means the 1-score review was
		// dropped.
		until(() -> list.getAdapter().getCount() - 2 < all);
		// Reads items 1 through count-2, skipping the header at 0 and the footer at the end.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++)
			assertEquals(true, Integer.parseInt(((Reportlist) list.getAdapter().getItem(i)).getScore()) >= 4);
		TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.evaluate_listView_userName_text);
		// "张三丰XXXXX" is the masked form of the 张三丰大侠 review, which the test expects first in the
		// filtered list.
		assertEquals("张三丰XXXXX", name.getText().toString());
	}
}
