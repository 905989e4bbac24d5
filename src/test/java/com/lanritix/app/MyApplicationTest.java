/*
 * Checks under Robolectric that the running Application is a MyApplication and that its static api
 * field is set once the app has been created.
 */
package com.lanritix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
	@Test
	public void onCreateRegistersWithWeChat() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertNotNull(MyApplication.api);
	}
}
