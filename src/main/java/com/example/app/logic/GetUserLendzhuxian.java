/*
 * Fetches only the user's name from api/blogger.json on the calling thread, sending the token in
 * the AUTHORIZATION header. getSource returns the name parsed by json from a 200 response. It
 * returns null for any other status and for a caught URL, protocol, I/O or JSON failure, so
 * callers must handle null.
 */
package com.example.app.logic;

import android.app.Activity;
import android.util.Log;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Streamtool;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获得用户名的源代码
 */
public class GetUserLendzhuxian {
	private static JSONObject jsonOb1;

	public static String getSource(final Activity activity, HttpUtil hu, final String private_tokenU) {
		String name = null;
		StringBuffer path;
		URL url;

		path = new StringBuffer(HttpUtil.SERVER);
		path.append("api/blogger.json");
		try {
			url = new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("AUTHORIZATION", private_tokenU);
			conn.setConnectTimeout(5000);
			// 设置连接超时时间
			conn.setRequestMethod("GET");
			// getResponseCode sends the request here; there is no separate connect call.
			Log.v("ssssssssss", "ssss" + conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				name = json(inStream);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return name;

	}

	/**
	 * JSOn解析
	 */
	public static String json(InputStream inStream) throws IOException, JSONException {
		Streamtool stool = new Streamtool();
		byte[] date = stool.read(inStream);
		String json1 = new String(date);
		Log.v("---------", "----userdate----" + json1);
		String name;

		JSONObject jsonObject = new JSONObject(json1);

		// Only the name key is read from the profile body; if it is missing, JSONException reaches
		// getSource, which then returns null.
		name = jsonObject.getString("name");

		return name;

	}



}
