/*
 * Fetches a URL over HttpURLConnection, reads the whole response into bytes with Streamtool, and
 * passes them to Bitmaptool.imagechange to get the Bitmap.
 */
package com.example.app.logic.tool;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageTool {
	//由网址取得图片，失败时返回null
	public static Bitmap getBitmapURL(String url) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only the connect step is bounded, at 5000 ms; no read timeout is set here.
			conn.setConnectTimeout(5000);
			InputStream in = conn.getInputStream();
			bitmap = new Bitmaptool().imagechange(new Streamtool().read(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
