package com.lanritix;

import java.util.List;
import java.util.function.Function;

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

	/** An empty body, which Gson reads as null. */
	public static Answering emptyBody(String path) {
		return new Answering(path, p -> "");
	}

	/** The two answers that don't parse: each test of a broken answer takes both. */
	public static final List<Function<String, Answering>> UNREADABLE = List.of(Answering::errorPage, Answering::emptyBody);

	@Override
	public void close() {
		if (old == null) StubServer.routes.remove(path);
		else StubServer.on(path, old);
	}
}
