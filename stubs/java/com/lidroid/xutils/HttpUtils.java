// Stand-in for xUtils 2 (not served): a small working replacement; HttpUtils sends the real request with HttpURLConnection.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {
	static final int TIMEOUT = 15000;
	static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "xutils");
		t.setDaemon(true);
		return t;
	});
	static final AtomicInteger SENT = new AtomicInteger(); // requests whose answer is not yet handed to the main thread

	/**
	 * Returns nothing and never calls onStart or onLoading, whereas xUtils returns an HttpHandler
	 * that can cancel the request and reports the start and progress of the request.
	 */
	public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		RequestParams p = params == null ? new RequestParams() : params.copy();
		SENT.incrementAndGet();
		POOL.execute(() -> {
			try {
				String body = request(method, url, p);
				onMain(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
			} catch (Exception e) {
				HttpException error = e instanceof HttpException ? (HttpException) e
						: new HttpException(e.getMessage() == null ? e.toString() : e.getMessage(), e);
				onMain(() -> callBack.onFailure(error, error.getMessage()));
			} finally {
				SENT.decrementAndGet();
			}
		});
	}

	private static String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		boolean get = method == HttpRequest.HttpMethod.GET;
		String form = params.formText();
		if (get && !form.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(TIMEOUT);
		c.setReadTimeout(TIMEOUT);
		c.setRequestMethod(method.name());
		if (!get) {
			c.setDoOutput(true);
			String boundary = "----xutils" + System.nanoTime();
			c.setRequestProperty("Content-Type", params.hasFiles() ? "multipart/form-data; boundary=" + boundary
					: "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				params.writeBody(out, boundary);
			}
		}
		int code = c.getResponseCode();
		boolean ok = code >= 200 && code < 300;
		String text = read(ok ? c.getInputStream() : c.getErrorStream());
		if (!ok) {
			throw new HttpException(code + " " + c.getResponseMessage(), null);
		}
		return text;
	}

	private static String read(InputStream in) throws Exception {
		if (in == null) {
			return "";
		}
		try (InputStream i = in) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = i.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		}
	}

	static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
