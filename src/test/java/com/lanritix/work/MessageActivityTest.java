/*
 * Seeds one message for a logged-in user in StubServer and opens MessageActivity. It checks the
 * first tab's list, then checks that switching to the other tab swaps in a new ListView with its
 * own loaded adapter.
 */
package com.lanritix.work;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.model.base.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	@Test
	public void showsTheUsersMessagesOnBothTabs() {
		String id = (String) StubServer.newUser("13800009007", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800009007", "pw", id, "1");
		StubServer.list("messages").add(StubServer.obj("userID", id, "title", "订单已发货", "content", "您的订单已发货", "addTime", "2016-05-01"));

		MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
		until(() -> ((ListView) a.findViewById(R.id.message_listview)).getAdapter() != null);
		ListView list = (ListView) a.findViewById(R.id.message_listview);
		// The adapter count is 2 with one seeded message, and the first row's foot_title carries
		// that message's title.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("订单已发货", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.foot_title)).getText().toString());

		a.findViewById(R.id.message_xi).performClick();
		// The tab click replaces the list view, so the wait needs both a different view object and
		// a loaded adapter; checking the adapter alone could pass on the old list.
		until(() -> a.findViewById(R.id.message_listview) != list && ((ListView) a.findViewById(R.id.message_listview)).getAdapter() != null);
		assertNotSame(list, a.findViewById(R.id.message_listview));
		assertEquals(2, ((ListView) a.findViewById(R.id.message_listview)).getAdapter().getCount());
	}
}
