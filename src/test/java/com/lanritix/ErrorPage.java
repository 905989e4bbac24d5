package com.lanritix;

import shopserver.StubServer;

/** For tests: the stub server answers one path with an error page, a body that is no JSON, until closed. */
public final class ErrorPage implements AutoCloseable {
	private final String path;
	private final StubServer.Handler old;

	public ErrorPage(String path) {
		this.path = path;
		old = StubServer.routes.get(path);
		StubServer.on(path, p -> "<html><body>502 Bad Gateway</body></html>");
	}

	@Override
	public void close() {
		if (old == null) StubServer.routes.remove(path);
		else StubServer.on(path, old);
	}
}
