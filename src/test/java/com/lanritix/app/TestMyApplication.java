package com.lanritix.app;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric creates this in place of MyApplication in tests: the stub server starts, and points
 * the address properties at itself, before any HttpHelp class loads. Each test has its own data
 * folder, so FileProvider's cached roots of an earlier test are dropped.
 */
public class TestMyApplication extends MyApplication {
	static {
		shopserver.StubServer.start();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
