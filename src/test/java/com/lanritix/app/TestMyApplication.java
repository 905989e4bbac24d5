package com.lanritix.app;

/**
 * Robolectric creates this in place of MyApplication in tests: the stub server starts, and points
 * the address properties at itself, before any HttpHelp class loads.
 */
public class TestMyApplication extends MyApplication {
	static {
		shopserver.StubServer.start();
	}
}
