/*
 * Stand-in for the old Weibo API client. request() makes the real HTTP call against SERVER (the
 * system property yunjuju.weibo.api, as the app's HttpUtil reads it) and throws WeiboException on
 * an error answer.
 */
package com.weibo.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Weibo {
	public static String SERVER = System.getProperty("yunjuju.weibo.api", "https://api.weibo.com/2/");
	private static final Weibo INSTANCE = new Weibo();

	public static Weibo getInstance() {
		return INSTANCE;
	}

	/** This client keeps no token of its own: the app passes access_token among the parameters. */
	public String getAccessToken() {
		return null;
	}

	public String request(Context context, String url, WeiboParameters params, String method, String token)
			throws WeiboException {
		try {
			StringBuilder form = new StringBuilder();
			for (String[] p : params.pairs) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
			}
			boolean post = "POST".equals(method);
			HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
			conn.setRequestMethod(method);
			if (token != null) {
				conn.setRequestProperty("Authorization", "OAuth2 " + token);
			}
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			String text = body.toString("UTF-8");
			if (code != 200 || text.contains("\"error_code\"")) {
				throw new WeiboException(text);
			}
			return text;
		} catch (IOException e) {
			throw new WeiboException(String.valueOf(e));
		}
	}
}
