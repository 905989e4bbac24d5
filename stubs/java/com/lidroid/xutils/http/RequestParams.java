// Stand-in for xUtils 2 (not served): request parameters, sent as a UTF-8 form, or as multipart/form-data when a file is added.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final List<String[]> fields = new ArrayList<String[]>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addBodyParameter(String name, String value) {
		fields.add(new String[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	/** Taken when a request is sent, as xUtils builds the body then: parameters added later go only to later requests. */
	public RequestParams copy() {
		RequestParams c = new RequestParams();
		c.fields.addAll(fields);
		c.files.putAll(files);
		return c;
	}

	public boolean hasFiles() {
		return !files.isEmpty();
	}

	/**
	 * Unlike xUtils, whose RequestParams hands the body over as an HttpEntity from getEntity(),
	 * this stub gives its sender formText() and writeBody(), which writes the URL-encoded form
	 * unchanged and ignores the boundary when no file was added.
	 */
	public String formText() throws IOException {
		StringBuilder s = new StringBuilder();
		for (String[] f : fields) {
			s.append(s.length() == 0 ? "" : "&").append(URLEncoder.encode(f[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(f[1], "UTF-8"));
		}
		return s.toString();
	}

	public void writeBody(OutputStream out, String boundary) throws IOException {
		if (files.isEmpty()) {
			out.write(formText().getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (String[] f : fields) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + f[1] + "\r\n");
		}
		for (Map.Entry<String, File> e : files.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			Files.copy(e.getValue().toPath(), out);
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes(StandardCharsets.UTF_8));
	}
}
