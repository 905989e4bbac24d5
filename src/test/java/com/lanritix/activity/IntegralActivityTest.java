/*
 * Tests IntegralActivity opened with an Integral extra of 5. A user made through Orders.user is
 * given points by calling the daybounds route directly, and the screen lists one entry showing 5.
 * The exchange button must toast success, leave the user's bounds at 0, start UserCenterActivity
 * and finish.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {
	@Test
	public void listsThePointsAndExchangesThem() throws Exception {
		String id = Orders.user("13800008071", "1", "0");
		// The points come from the stub's route rather than the screen, so they exist before the
		// activity starts.
		StubServer.call(StubServer.A + "daybounds", "userID", id);
		IntegralActivity a = Robolectric.buildActivity(IntegralActivity.class, new Intent().putExtra("Integral", "5")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.integral_listview);
		until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("5", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.integral_money)).getText().toString());

		a.findViewById(R.id.integral_duihuan).performClick();
		until(a::isFinishing);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// The exchange uses up all of the user's points.
		assertEquals("0", StubServer.userById(id).get("bounds"));
		assertEquals(UserCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
