package com.lanritix;

import shopserver.StubServer;

/** For tests: the stub server answers one path with a handler (one returning null: 404, a failed request) until closed. */
public final class Answering implements AutoCloseable {
	private final String path;
	private final StubServer.Handler old;

	public Answering(String path, StubServer.Handler h) {
		this.path = path;
		old = StubServer.routes.get(path);
		StubServer.on(path, h);
	}

	/** An error page, a body that is no JSON. */
	public static Answering errorPage(String path) {
		return new Answering(path, p -> "<html><body>502 Bad Gateway</body></html>");
	}

	@Override
	public void close() {
		if (old == null) StubServer.routes.remove(path);
		else StubServer.on(path, old);
	}
}
