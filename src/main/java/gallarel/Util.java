/*
 * Posts a UTF-8 XML body to a URL with HttpURLConnection and reads the whole answer into memory in
 * 4 KB chunks.
 */
package gallarel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信统一下单：POST 请求的 XML，返回应答的字节（出错时为空）
 */
public class Util {
	public static byte[] httpPost(String url, String entity) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(entity.getBytes("UTF-8"));
			out.close();
			// For an error status, getInputStream throws an IOException, which the catch turns
			// into an empty array instead of the error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				answer.write(buf, 0, n);
			}
			in.close();
			return answer.toByteArray();
		} catch (IOException e) {
			// A failed request and an empty answer both give length 0, so callers can't tell them
			// apart by the result.
			return new byte[0];
		}
	}
}
