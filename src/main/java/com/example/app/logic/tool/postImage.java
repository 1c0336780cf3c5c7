/*
 * Sends a multipart/form-data POST that it builds by hand: one text part for each params entry,
 * then an optional file part, then the closing boundary. For example, {"task[title]"="A"} becomes
 * "--B\r\nContent-Disposition: form-data; name=\"task[title]\"\r\n\r\nA\r\n". The HTTP status is
 * returned as text, for example "201", whatever its value.
 */
package com.example.app.logic.tool;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 上传图片：multipart表单，字段加上文件task[picture]，返回状态码的文本，失败时返回null
 */
public class postImage {
	public String newPost(Context context, String private_tokenU, String path, Map<String, String> params, String filePath) {
		// The current time makes the boundary differ between calls, so it is unlikely to appear
		// inside a part.
		String boundary = "----yunjuju" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The token goes as the raw AUTHORIZATION header value, with no scheme prefix.
			conn.setRequestProperty("AUTHORIZATION", private_tokenU);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// The parts follow the map's iteration order.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			// With a null filePath, only the text fields are sent.
			if (filePath != null) {
				File file = new File(filePath);
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"task[picture]\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: image/*\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				// The whole file is read into memory before it is written.
				out.write(new Streamtool().read(in));
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The trailing "--" marks the last boundary.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// Reading the status code completes the request, so error codes also come back as
			// text; only an IOException gives null.
			return String.valueOf(conn.getResponseCode());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
