/*
 * Fetches a URL with HttpURLConnection, either as a GET or as a form-encoded POST, and returns the
 * response body decoded in the given charset. Both public methods pass through request, which
 * treats a null body as a GET. Every failure comes back as the same "http_error_400" string rather
 * than as an exception, so callers must compare the result against it; this covers an encoding
 * error, a status other than 200 and any I/O exception.
 */
package com.ixvevio.ws;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class pubfunc {
	/** GET：返回内容，失败或非 200 时返回 "http_error_400"；timeout 为秒 */
	public static String getContent(String url, String charset, int timeout) {
		return request(url, null, charset, timeout);
	}

	/** 表单 POST：返回内容，失败或非 200 时返回 "http_error_400"；timeout 为秒 */
	public static String sendPostRequest(String url, Map<String, String> params, String charset, int timeout) {
		StringBuilder sb = new StringBuilder();
		try {
			// Pairs are joined as key=value with & between them, and a null value is sent as an
			// empty string. The order of the pairs follows the map's iteration order.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
			}
		} catch (Exception e) {
			return "http_error_400";
		}
		return request(url, sb.toString(), charset, timeout);
	}

	private static String request(String url, String body, String charset, int timeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The timeout is given in seconds but the connection takes milliseconds, so 10 becomes
			// 10000 ms for both the connect and the read timeout.
			conn.setConnectTimeout(timeout * 1000);
			conn.setReadTimeout(timeout * 1000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes(charset));
				os.close();
			}
			// Every status except 200 is reported as the error string, including other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return "http_error_400";
			return new String(readbytes(conn.getInputStream()), charset);
		} catch (Exception e) {
			return "http_error_400";
		} finally {
			// The finally block runs on every path, including the early returns.
			if (conn != null) conn.disconnect();
		}
	}

	/** 读完并关闭输入流 */
	static byte[] readbytes(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Copies only the n bytes filled on each read and stops when read reports the end of the
		// stream.
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
