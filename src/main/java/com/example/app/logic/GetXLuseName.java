/*
 * Looks up a user by domain through users/domain_show.json under HttpUtil.WEIBO_API, passing
 * xlaccess_token and link as query parameters. Logging here goes through the Log class of the
 * com.tencent.mm.sdk package instead of android.util. getSource parses a 200 body with json but
 * does not keep the returned nickname, so its effects are the request and its logging. Every
 * listed exception is printed and the method returns.
 */
package com.example.app.logic;

import android.app.Activity;

import com.example.app.logic.tool.HttpUtil;
import com.example.app.logic.tool.Streamtool;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取新浪用户名的源代码
 */
public class GetXLuseName {

	public static void getSource(Activity activity, String xlaccess_token ,String link) {
		StringBuffer path;
		URL url;
        // https://api.weibo.com/2/users/domain_show.json?access_token=ACCESS_TOKEN&domain=DOMAIN
		path = new StringBuffer(HttpUtil.WEIBO_API + "users/domain_show.json");
		// Token and domain are appended without URL encoding, so they must already be safe for a
		// query string.
		path.append("?access_token=" + xlaccess_token);
		path.append("&domain=" +link);
		try {
			url = new URL(path.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 设置连接超时时间
			conn.setRequestMethod("GET");
			// getResponseCode sends the request; its value is logged and then read again for the
			// check below.
			Log.v("-=-=", "-9-09-0" + conn.getResponseCode());
			if (conn.getResponseCode() == 200) {
				InputStream inStream = conn.getInputStream();
				json(inStream);
				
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
	}

	/**
	 * JSOn解析
	 */
 public static String json(InputStream inStream) throws IOException, JSONException {
  Streamtool stool = new Streamtool();
  byte[] date = stool.read(inStream);
  String userName = null;
  String json = new String(date);
  Log.v("-=-=-","-=--=-="+json);
  JSONObject jsonObject = new JSONObject(json);
  // The nickname key must be present, or JSONException propagates to the catch in getSource.
  userName=jsonObject.getString("nickname");
  return userName;
 
 }


}
