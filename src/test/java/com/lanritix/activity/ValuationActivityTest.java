/*
 * Tests reviewing a shipped order on ValuationActivity, opened with the order's id as indent_id.
 * Once the screen shows the order's item count, 2件, a rating of 4 is shown as (4.0分). Submitting
 * adds a review to StubServer's reports and moves the order to status "4". The screen then returns
 * to UserCenterOrderActivity.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ValuationActivityTest {
	@Test
	public void reviewsWhatTheOrderBought() throws Exception {
		Map<String, Object> o = Orders.shipped(Orders.user("13800008031", "1", "0"));
		ValuationActivity a = Robolectric.buildActivity(ValuationActivity.class,
				new Intent().putExtra("indent_id", (String) o.get("id"))).setup().get();
		// The count text is waited on, so the submit below has the order's products to review.
		until(() -> "2件".equals(((TextView) a.findViewById(R.id.Valuation_all_number)).getText().toString()));
		((RatingBar) a.findViewById(R.id.valuation_ratingBar)).setRating(4);
		assertEquals("(4.0分)", ((TextView) a.findViewById(R.id.fenshu)).getText().toString());
		((EditText) a.findViewById(R.id.valuation_edit)).setText("质量很好");
		a.findViewById(R.id.valuation_btn).performClick();

		until(() -> "4".equals(o.get("status")) && a.isFinishing());
		// Only the newest report is checked; it must name product 1 with the score as the
		// whole-number string "4", although the rating shows 4.0.
		Map<String, Object> r = StubServer.list("reports").get(StubServer.list("reports").size() - 1);
		assertEquals("1", r.get("productID"));
		assertEquals("4", r.get("score"));
		assertEquals("质量很好", r.get("content"));
		assertEquals(UserCenterOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
