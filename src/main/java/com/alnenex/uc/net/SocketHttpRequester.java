/*
 * Sends HTTP POST forms and reports only whether the reply code was 200. post writes a multipart
 * body with the string fields as parts, then one file part. sendPostRequest writes a url-encoded
 * body. Both get a preconfigured connection from open and finish through send, which ends the
 * body, reads the status and disconnects.
 */
package com.alnenex.uc.net;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form posts: a multipart post with one file, and a plain url-encoded one. Each says whether the
 * server answered HTTP 200.
 */
public class SocketHttpRequester {
	private static final String BOUNDARY = "----UcFormBoundary7MA4YWxkTrZu0gW";

	public static boolean post(String path, Map<String, String> params, FormFile file)
			throws Exception {
		HttpURLConnection conn = open(path, "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Each field becomes its own part: the boundary line, the disposition header, a blank
			// line, the value and a CRLF.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
				+ file.getParameterName() + "\"; filename=\"" + file.getFilename()
				+ "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file.getFile());
		try {
			// The file is copied 4096 bytes at a time, and its stream is closed even if a read
			// fails.
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// The leading CRLF ends the file's bytes, and the boundary with a trailing "--" closes the
		// multipart body.
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return send(conn, out);
	}

	public static boolean sendPostRequest(String path, Map<String, String> params, String encoding)
			throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Keys go in as they are and only values are encoded, so with UTF-8 the pair a and "x
			// y" becomes a=x+y.
			body.append(param.getKey()).append('=')
					.append(URLEncoder.encode(param.getValue(), encoding));
		}
		HttpURLConnection conn = open(path,
				"application/x-www-form-urlencoded; charset=" + encoding);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes(encoding));
		return send(conn, out);
	}

	private static HttpURLConnection open(String path, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		// Output must be enabled before getOutputStream is called, and both public methods call it
		// right after open.
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}

	private static boolean send(HttpURLConnection conn, OutputStream out) throws Exception {
		try {
			// Closing the stream completes the request body before getResponseCode waits for the
			// reply. Any code but 200, a redirect included, yields false.
			out.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} finally {
			conn.disconnect();
		}
	}
}
