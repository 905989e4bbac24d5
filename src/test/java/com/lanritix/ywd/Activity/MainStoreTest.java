/*
 * Creates a shop for a logged-in owner and opens MainStore. The test waits until the private field
 * title has been filled from the server and checks that it holds the shop name, while the title
 * bar keeps its fixed text.
 */
package com.lanritix.ywd.Activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainStoreTest {
	@Test
	public void loadsTheOwnersShop() throws Exception {
		String id = (String) StubServer.newUser("13700110001", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13700110001", "pw", id, "4");
		StubServer.call(StubServer.A + "addyuedian", "userID", id, "yuedian_name", "小王的悦店");

		MainStore a = Robolectric.buildActivity(MainStore.class).setup().get();
		// The shop name is read through reflection from the private field title.
		Field title = MainStore.class.getDeclaredField("title");
		title.setAccessible(true);
		until(() -> get(title, a) != null);
		assertEquals("小王的悦店", get(title, a));
		// The title bar shows fixed text, not the shop's name.
		assertEquals("悦微店", ((TextView) a.findViewById(R.id.title_content_show)).getText().toString());
	}

	/**
	 * Wraps the checked exception so the read can be used inside the wait lambda.
	 */
	static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
