/*
 * Checks that LogisticsActivity, opened with a waybill number and a carrier in its extras, lists
 * only the tracking entries of that waybill and shows each entry's content and time in its row.
 * Entries are put into StubServer's tracks list before the activity starts. The test waits for the
 * adapter to reach the expected count before it reads a row.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {
	@Test
	public void showsTheTrackingOfItsWaybill() {
		StubServer.list("tracks").add(StubServer.obj("order", "SF2001", "id", "shunfeng", "time", "2026-01-02 09:00:00", "content", "已签收"));
		StubServer.list("tracks").add(StubServer.obj("order", "SF2001", "id", "shunfeng", "time", "2026-01-01 18:00:00", "content", "已揽收"));
		// A third entry belongs to another waybill and carrier, and the expected count of 2 rests
		// on it being left out.
		StubServer.list("tracks").add(StubServer.obj("order", "1021920440318", "id", "ems", "time", "2026-01-01 10:00:00", "content", "别的运单"));
		LogisticsActivity a = Robolectric.buildActivity(LogisticsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class)
				.putExtra("express_sn", "SF2001").putExtra("expressUID", "shunfeng")).setup().get();
		ListView list = (ListView) a.findViewById(R.id.logistics_listView);
		until(() -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("已签收", ((TextView) first.findViewById(R.id.logistics_listView_content_text)).getText().toString());
		assertEquals("2026-01-02 09:00:00", ((TextView) first.findViewById(R.id.logistics_listView_date_text)).getText().toString());
	}
}
